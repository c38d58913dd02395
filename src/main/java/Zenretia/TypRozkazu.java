/*
 * Command-type codes placed in each Zenretia_2. Codes 1 to 13 are sent by the client and 14 to 26 by
 * the server. Value 0 is not assigned, and every code has a matching factory in WyslijZenretia.
 */
package Zenretia;

public class TypRozkazu {
    //Rozkazy korzystane przez klienta.
    public static final byte Rejestracja = 1;
    /**
     * Each value must stay unique within the byte range, because several commands carry the same
     * payload class and the receiver tells them apart only by this number.
     */
    public static final byte Logowanie = 2;
    public static final byte ZapytanieODaneUzytkownika = 3;
    public static final byte EdycjaDanychUzytkownika = 4;
    public static final byte PrzypomnienieHasla = 5;
    public static final byte ZapytanieOListeSterownikow = 6;
    public static final byte DodanieSterownika = 7;
    public static final byte UsuniecieSterownika = 8;
    public static final byte ZapytanieODaneSterownika = 9;
    public static final byte ModyfikacjaDanychSterownika = 10;
    public static final byte WyslanieKoduDoSterownika = 11;
    public static final byte WyslanieEkranuSterownika = 12;
    public static final byte Wylogowanie = 13;
    //Rozkazy korzystane przez serwer.
    public static final byte Potwierdzenie = 14;
    public static final byte PoprawneLogowanie = 15;
    public static final byte WyslanieDanychUzytkownika = 16;
    public static final byte WyslanieListySterownikow = 17;
    public static final byte WyslanieDanychSterownika = 18;
    public static final byte UruchomOdpytywanieSterownika = 19;
    public static final byte ZakonczOdpytywanieSterownika = 20;
    public static final byte PytanieORejestrySterownika = 21;
    public static final byte WyslanieRejestrowSterownika = 22;
    public static final byte PytanieODaneDoWykresu = 23;
    public static final byte WyslanieDanychDoWykresu = 24;
    public static final byte PytanieODomyslneRejestry = 25;
    public static final byte WyslanieDomyslnychRejestrow = 26;
}
