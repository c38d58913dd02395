/*
 * Serializable description of one controller register: a database id, the register number, a
 * display name and a flag for differential recording. Identity rests on the id alone, through
 * equals and hashCode.
 */
package Zenretia;

import java.io.Serializable;

public class Rejestr implements Serializable {

    /**
     * The fixed serial version means both ends of a serialized exchange must carry a compatible
     * copy of this class.
     */
    private static final long serialVersionUID = 1021;

    int idRejestru;
    int numerRejestru;
    String nazwaRejestru;
    boolean zapisRoznicowy;

    public boolean isZapisRoznicowy() {
        return zapisRoznicowy;
    }

    public void setZapisRoznicowy(boolean zapisRoznicowy) {
        this.zapisRoznicowy = zapisRoznicowy;
    }

    public Rejestr(int idRejestru, int numerRejestru, String nazwaRejestru, boolean typZapisu) {
        this.idRejestru = idRejestru;
        this.numerRejestru = numerRejestru;
        this.nazwaRejestru = nazwaRejestru;
        this.zapisRoznicowy = typZapisu;
    }

    public int getIdRejestru() {
        return idRejestru;
    }

    public void setIdRejestru(int idRejestru) {
        this.idRejestru = idRejestru;
    }

    public int getNumerRejestru() {
        return numerRejestru;
    }

    public void setNumerRejestru(int numerRejestru) {
        this.numerRejestru = numerRejestru;
    }

    public String getNazwaRejestru() {
        return nazwaRejestru;
    }

    public void setNazwaRejestru(String nazwaRejestru) {
        this.nazwaRejestru = nazwaRejestru;
    }

    /**
     * The hash is the id, consistent with equals. Registers with the same id but a different
     * number or name count as duplicates in hash sets and maps.
     */
    @Override
    public int hashCode() {
        return this.idRejestru;
    }

    @Override
    public boolean equals(Object obj) {
        Rejestr o = (Rejestr) obj;
        if (o.getIdRejestru() == this.idRejestru) {
            return true;
        }
        return false;
    }
}
