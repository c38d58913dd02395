/*
 * Serializable message unit: a command-type byte from TypRozkazu together with its payload. The
 * receiver reads the type byte to know how to interpret the DaneRozkazu object.
 */
package Zenretia;

import java.io.Serializable;

public class Zenretia_2 implements Serializable{

    private static final long serialVersionUID = 1013;

    private byte typRozkazu;
    private DaneRozkazu dane;

    public DaneRozkazu getDane() {
        return dane;
    }

    public void setDane(DaneRozkazu dane) {
        this.dane = dane;
    }

    public byte getTypRozkazu() {
        return typRozkazu;
    }

    public void setTypRozkazu(byte typRozkazu) {
        this.typRozkazu = typRozkazu;
    }

    public Zenretia_2(byte typRozkazu, DaneRozkazu dane) {
        this.typRozkazu=typRozkazu;
        this.dane=dane;
    }

}
