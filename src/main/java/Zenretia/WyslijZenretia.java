/*
 * Builds Zenretia_2 messages, with one static factory per code in TypRozkazu. Each factory fixes the
 * type byte and narrows the payload to the class that command expects. Client-side commands come
 * first, then those sent by the server. The factories only pair the two values and check no
 * argument, so a null payload is stored as given.
 */
package Zenretia;

/**
 * Pomocnicza klasa ułatwiająca enkapsulację danych do klasy Zenretia_2
 */
public class WyslijZenretia {

    /**
     * Shares DaneRozkazuDaneUzytkownika with WyslanieDanychUzytkownika, so registration and the
     * server's user-data message differ only in the type byte.
     */
    public static Zenretia_2 Rejestracja(DaneRozkazuDaneUzytkownika daneUzytkownika)
    {
        return new Zenretia_2(TypRozkazu.Rejestracja,daneUzytkownika);
    }

    public static Zenretia_2 Logowanie(DaneRozkazuLogowanie daneLogowanie)
    {
        return new Zenretia_2(TypRozkazu.Logowanie,daneLogowanie);
    }

    /**
     * DaneRozkazuIdUzytkownika is also used by ZapytanieOListeSterownikow, Wylogowanie and
     * PoprawneLogowanie. A receiver must branch on getTypRozkazu, not on the payload class, to
     * tell these apart.
     */
    public static Zenretia_2 ZapytanieODaneUzytkownika(DaneRozkazuIdUzytkownika idUzytkownika)
    {
        return new Zenretia_2(TypRozkazu.ZapytanieODaneUzytkownika,idUzytkownika);
    }

    public static Zenretia_2 EdycjaDanychUzytkownika(DaneRozkazuEdycjaDanychUzytkownika daneEdycjaDanychUzytkownika)
    {
        return new Zenretia_2(TypRozkazu.EdycjaDanychUzytkownika,daneEdycjaDanychUzytkownika);
    }

    public static Zenretia_2 PrzypomnienieHasla(DaneRozkazuEmail email)
    {
        return new Zenretia_2(TypRozkazu.PrzypomnienieHasla,email);
    }

    public static Zenretia_2 ZapytanieOListeSterownikow(DaneRozkazuIdUzytkownika idUzytkownika)
    {
        return new Zenretia_2(TypRozkazu.ZapytanieOListeSterownikow,idUzytkownika);
    }

    /**
     * The same payload class carries ModyfikacjaDanychSterownika and
     * UruchomienieOdpytywaniaSterownika. Adding, editing and starting polling of a controller
     * therefore send identical data under different type bytes.
     */
    public static Zenretia_2 DodanieSterownika(DaneRozkazuDodanieSterownika daneDodanieSterownika)
    {
        return new Zenretia_2(TypRozkazu.DodanieSterownika,daneDodanieSterownika);
    }

    /**
     * DaneRozkazuIdentyfikacjaSterownika identifies a controller for removal here. It also serves
     * ZapytanieODaneSterownika, ZakonczenieOdpytywaniaSterownika and PytanieODomyslneRejestry.
     */
    public static Zenretia_2 UsuniecieSterownika(DaneRozkazuIdentyfikacjaSterownika daneIdentyfikacjaSterownika)
    {
        return new Zenretia_2(TypRozkazu.UsuniecieSterownika,daneIdentyfikacjaSterownika);
    }

    public static Zenretia_2 ZapytanieODaneSterownika(DaneRozkazuIdentyfikacjaSterownika daneIdentyfikacjaSterownika)
    {
        return new Zenretia_2(TypRozkazu.ZapytanieODaneSterownika,daneIdentyfikacjaSterownika);
    }

    public static Zenretia_2 ModyfikacjaDanychSterownika(DaneRozkazuDodanieSterownika daneDodanieSterownika)
    {
        return new Zenretia_2(TypRozkazu.ModyfikacjaDanychSterownika,daneDodanieSterownika);
    }

    /**
     * Code upload and screen request share DaneRozkazuDoSterownika; only the type byte, 11 versus
     * 12, distinguishes them.
     */
    public static Zenretia_2 WyslanieKoduDoSterownika(DaneRozkazuDoSterownika daneDoSterownika)
    {
        return new Zenretia_2(TypRozkazu.WyslanieKoduDoSterownika,daneDoSterownika);
    }

    public static Zenretia_2 WyslanieEkranuSterownika(DaneRozkazuDoSterownika daneDoSterownika)
    {
        return new Zenretia_2(TypRozkazu.WyslanieEkranuSterownika,daneDoSterownika);
    }

    public static Zenretia_2 Wylogowanie(DaneRozkazuIdUzytkownika idUzytkownika)
    {
        return new Zenretia_2(TypRozkazu.Wylogowanie,idUzytkownika);
    }

    //Rozkazy wysyłane przez serwer
    public static Zenretia_2 Potwierdzenie(DaneRozkazuPotwierdzenie danePotwierdzenie)
    {
        return new Zenretia_2(TypRozkazu.Potwierdzenie,danePotwierdzenie);
    }

    public static Zenretia_2 PoprawneLogowanie(DaneRozkazuIdUzytkownika idUzytkownika)
    {
        return new Zenretia_2(TypRozkazu.PoprawneLogowanie,idUzytkownika);
    }

    public static Zenretia_2 WyslanieDanychUzytkownika(DaneRozkazuDaneUzytkownika daneUzytkownika)
    {
        return new Zenretia_2(TypRozkazu.WyslanieDanychUzytkownika,daneUzytkownika);
    }

    public static Zenretia_2 WyslanieListySterownikow(DaneRozkazuListaSterownikow daneListaSterownikow)
    {
        return new Zenretia_2(TypRozkazu.WyslanieListySterownikow,daneListaSterownikow);
    }

    public static Zenretia_2 WyslanieDanychSterownika(DaneRozkazuDaneSterownika daneDaneSterownika)
    {
        return new Zenretia_2(TypRozkazu.WyslanieDanychSterownika,daneDaneSterownika);
    }

    /**
     * The method name differs from the constant it uses, TypRozkazu.UruchomOdpytywanieSterownika
     * (19). The payload is the full controller data, whereas ZakonczenieOdpytywaniaSterownika
     * sends only its identification.
     */
    public static Zenretia_2 UruchomienieOdpytywaniaSterownika(DaneRozkazuDodanieSterownika daneDodanieSterownika)
    {
        return new Zenretia_2(TypRozkazu.UruchomOdpytywanieSterownika,daneDodanieSterownika);
    }

    public static Zenretia_2 ZakonczenieOdpytywaniaSterownika(DaneRozkazuIdentyfikacjaSterownika daneIdentyfikacjaSterownika)
    {
        return new Zenretia_2(TypRozkazu.ZakonczOdpytywanieSterownika,daneIdentyfikacjaSterownika);
    }

    /**
     * Uses DaneRozkazuIdSterownika, a different payload class from the
     * DaneRozkazuIdentyfikacjaSterownika that PytanieODomyslneRejestry takes.
     */
    public static Zenretia_2 PytanieORejestrySterownika(DaneRozkazuIdSterownika daneIdSterownika)
    {
        return new Zenretia_2(TypRozkazu.PytanieORejestrySterownika,daneIdSterownika);
    }

    public static Zenretia_2 WyslanieRejestrowSterownika(DaneRozkazuListaRejestrow listaRejestrow)
    {
        return new Zenretia_2(TypRozkazu.WyslanieRejestrowSterownika,listaRejestrow);
    }

    public static Zenretia_2 PytanieODaneDoWykresu(DaneRozkazuPytanieODaneDoWykresu danePytanieODaneDoWykresu)
    {
        return new Zenretia_2(TypRozkazu.PytanieODaneDoWykresu,danePytanieODaneDoWykresu);
    }

    /**
     * Code 24 directly follows the question code 23 above; both chart commands are built from the
     * server-side group of TypRozkazu.
     */
    public static Zenretia_2 WyslanieDanychDoWykresu(DaneRozkazuDaneDoWykresu daneDoWykresu)
    {
        return new Zenretia_2(TypRozkazu.WyslanieDanychDoWykresu,daneDoWykresu);
    }

    public static Zenretia_2 PytanieODomyslneRejestry(DaneRozkazuIdentyfikacjaSterownika daneIdentyfikacjaSterownika)
    {
        return new Zenretia_2(TypRozkazu.PytanieODomyslneRejestry,daneIdentyfikacjaSterownika);
    }

    public static Zenretia_2 WyslanieDomyslnychRejestrow(DaneRozkazuDomyslneRejestry daneDomyslneRejestry)
    {
        return new Zenretia_2(TypRozkazu.WyslanieDomyslnychRejestrow,daneDomyslneRejestry);
    }

}
