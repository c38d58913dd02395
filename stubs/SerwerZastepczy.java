/*
 * Serwer zastępczy (stand-in): plays the program's server on this machine. The real server
 * commands the controllers, signs users in and bills the subscriptions (Abonament, AbonamentDB);
 * it is not rebuilt. This one listens with TLS on 127.0.0.1 (port 9101 or the first argument),
 * with the key store stubs/serwer.jks, reads Zenretia_2 objects on one thread per connection and
 * answers them as the client reads them. Accounts, controllers and default registers live in
 * memory while it runs. It plays every controller as a RX910 device: the screen shows the
 * description, the slave address, the clock and the last key received, and the register history
 * is computed for the window asked. It has no way to pay: a new controller has no subscription.
 */
import Zenretia.DaneRozkazu;
import Zenretia.DaneRozkazuDaneDoWykresu;
import Zenretia.DaneRozkazuDaneSterownika;
import Zenretia.DaneRozkazuDaneUzytkownika;
import Zenretia.DaneRozkazuDoSterownika;
import Zenretia.DaneRozkazuDodanieSterownika;
import Zenretia.DaneRozkazuDomyslneRejestry;
import Zenretia.DaneRozkazuEdycjaDanychUzytkownika;
import Zenretia.DaneRozkazuEmail;
import Zenretia.DaneRozkazuIdModulu;
import Zenretia.DaneRozkazuIdSterownika;
import Zenretia.DaneRozkazuIdUzytkownika;
import Zenretia.DaneRozkazuIdentyfikacjaSterownika;
import Zenretia.DaneRozkazuListaRejestrow;
import Zenretia.DaneRozkazuListaSterownikow;
import Zenretia.DaneRozkazuLogowanie;
import Zenretia.DaneRozkazuPotwierdzenie;
import Zenretia.DaneRozkazuPytanieODaneDoWykresu;
import Zenretia.HistorycznaWartoscRejestru;
import Zenretia.KodyBledow;
import Zenretia.Rejestr;
import Zenretia.TypRozkazu;
import Zenretia.WyslijZenretia;
import Zenretia.Zenretia_2;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

public class SerwerZastepczy {
    static final String HASLO_KLUCZY = "serwer_zastepczy";

    final SSLServerSocket gniazdo;
    final List<Socket> polaczenia = new CopyOnWriteArrayList<Socket>();
    final Map<Integer, DaneRozkazuDaneUzytkownika> konta = new HashMap<Integer, DaneRozkazuDaneUzytkownika>();
    /** Sterowniki każdego konta, po id konta. */
    final Map<Integer, ArrayList<DaneRozkazuDaneSterownika>> sterowniki = new HashMap<Integer, ArrayList<DaneRozkazuDaneSterownika>>();
    /** Id modułu komunikacyjnego po jego numerze seryjnym. */
    final Map<Integer, Integer> moduly = new HashMap<Integer, Integer>();
    /** Tekst domyślnych rejestrów po "konto:sterownik". */
    final Map<String, String> domyslneRejestry = new HashMap<String, String>();
    /** Ostatni klawisz odebrany przez urządzenie po "moduł:adres slave". */
    final Map<String, Byte> klawisze = new HashMap<String, Byte>();
    int licznikId = 0;
    /** Bajt statusu urządzenia: dioda w bitach 0-2, brzęczyk w bicie 3; 2 to dioda zielona. */
    byte status = 2;

    public SerwerZastepczy(int port) throws Exception {
        KeyStore klucze = KeyStore.getInstance("JKS");
        FileInputStream plik = new FileInputStream("stubs/serwer.jks");
        klucze.load(plik, HASLO_KLUCZY.toCharArray());
        plik.close();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(klucze, HASLO_KLUCZY.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        gniazdo = (SSLServerSocket) ssl.getServerSocketFactory().createServerSocket();
        gniazdo.setReuseAddress(true);
        gniazdo.bind(new InetSocketAddress("127.0.0.1", port));
        new Thread("SerwerZastepczy") {
            public void run() {
                try {
                    while (true) {
                        Socket s = gniazdo.accept();
                        polaczenia.add(s);
                        new Polaczenie(s).start();
                    }
                } catch (IOException e) {
                }
            }
        }.start();
    }

    public static void main(String[] args) throws Exception {
        SerwerZastepczy serwer = new SerwerZastepczy(args.length > 0 ? Integer.parseInt(args[0]) : 9101);
        System.out.println("Serwer zastępczy nasłuchuje na 127.0.0.1:" + serwer.getPort());
    }

    public int getPort() {
        return gniazdo.getLocalPort();
    }

    /** Przestaje nasłuchiwać i zamyka wszystkie połączenia. */
    public void zatrzymaj() throws IOException {
        gniazdo.close();
        for (Socket s : polaczenia) {
            s.close();
        }
    }

    static boolean oplacony(Date abonament) {
        return abonament != null && abonament.after(new Date());
    }

    Integer konto(String login, String email) {
        for (Map.Entry<Integer, DaneRozkazuDaneUzytkownika> k : konta.entrySet()) {
            if (k.getValue().getLogin().equals(login) || k.getValue().getEmail().equals(email)) {
                return k.getKey();
            }
        }
        return null;
    }

    DaneRozkazuDaneSterownika sterownik(int idKonta, DaneRozkazuIdSterownika id) {
        if (sterowniki.containsKey(idKonta) && id != null) {
            for (DaneRozkazuDaneSterownika s : sterowniki.get(idKonta)) {
                if (s.getIdSterownika().getIdSterownika() == id.getIdSterownika()) {
                    return s;
                }
            }
        }
        return null;
    }

    boolean zajety(int numerSeryjny, short adresSlave, DaneRozkazuDaneSterownika pomin) {
        for (ArrayList<DaneRozkazuDaneSterownika> lista : sterowniki.values()) {
            for (DaneRozkazuDaneSterownika s : lista) {
                if (s != pomin && s.getNumerSeryjny() == numerSeryjny && s.getAdresSlave().getAdresSlave() == adresSlave) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Mapa rejestrów urządzenia RX910; trzeci zapisywany różnicowo. */
    static ArrayList<Rejestr> rejestry() {
        ArrayList<Rejestr> lista = new ArrayList<Rejestr>();
        lista.add(new Rejestr(1, 1, "Temperatura komory", false));
        lista.add(new Rejestr(2, 2, "Temperatura parownika", false));
        lista.add(new Rejestr(3, 40, "Czas pracy sprężarki", true));
        return lista;
    }

    /** Wartość rejestru w chwili t, w dziesiątych częściach jednostki. */
    static int wartosc(Rejestr r, long t) {
        switch (r.getNumerRejestru()) {
        case 1:
            return -180 + (int) Math.round(20 * Math.sin(t / 3600000.0));
        case 2:
            return -250 + (int) Math.round(40 * Math.cos(t / 1800000.0));
        default:
            return (int) (t / 360000 % 1000000);
        }
    }

    static String linia(String tekst) {
        return String.format("%-16.16s", tekst);
    }

    /** Ekran urządzenia tak, jak wysyła go sterownik: bajty zamienione parami. */
    byte[] ekran(DaneRozkazuDaneSterownika s) {
        Byte klawisz = klawisze.get(s.getIdModulu().getIdModulu() + ":" + s.getAdresSlave());
        String tekst = linia(s.getOpis()) + linia("Adres slave " + s.getAdresSlave())
                + linia(new SimpleDateFormat("HH:mm:ss").format(new Date()))
                + linia("Klawisz " + (klawisz == null ? "-" : klawisz));
        byte[] dane = new byte[128];
        System.arraycopy(tekst.getBytes(StandardCharsets.US_ASCII), 0, dane, 0, 64);
        dane[64] = 64; // brak kursora
        dane[68] = status;
        System.arraycopy("RX910".getBytes(StandardCharsets.US_ASCII), 0, dane, 70, 5);
        for (int i = 0; i < dane.length; i += 2) {
            byte b = dane[i];
            dane[i] = dane[i + 1];
            dane[i + 1] = b;
        }
        return dane;
    }

    DaneRozkazuDaneDoWykresu daneDoWykresu(DaneRozkazuPytanieODaneDoWykresu pytanie) {
        HashMap<Integer, ArrayList<HistorycznaWartoscRejestru>> dane = new HashMap<Integer, ArrayList<HistorycznaWartoscRejestru>>();
        long krok = pytanie.isZagregowane() ? 3600000L : 300000L;
        long koniec = Math.min(pytanie.getKoniec().getTime(), System.currentTimeMillis());
        for (Rejestr r : pytanie.getListaIdRejestrow()) {
            ArrayList<HistorycznaWartoscRejestru> lista = new ArrayList<HistorycznaWartoscRejestru>();
            for (long t = (pytanie.getPoczatek().getTime() + krok - 1) / krok * krok; t <= koniec; t += krok) {
                lista.add(new HistorycznaWartoscRejestru(wartosc(r, t), new Date(t)));
            }
            dane.put(r.getIdRejestru(), lista);
        }
        return new DaneRozkazuDaneDoWykresu(dane);
    }

    class Polaczenie extends Thread {
        final Socket gniazdoKlienta;
        ObjectOutputStream out;
        /** Id zalogowanego konta, 0 bez sesji. */
        int sesja = 0;
        /** Sterownik, którego ekran jest teraz wysyłany. */
        volatile DaneRozkazuDaneSterownika odpytywany;

        Polaczenie(Socket s) {
            super("Polaczenie");
            gniazdoKlienta = s;
        }

        public void run() {
            try {
                out = new ObjectOutputStream(gniazdoKlienta.getOutputStream());
                out.flush();
                ObjectInputStream in = new ObjectInputStream(gniazdoKlienta.getInputStream());
                while (true) {
                    Zenretia_2 rozkaz = (Zenretia_2) in.readObject();
                    synchronized (SerwerZastepczy.this) {
                        obsluz(rozkaz.getTypRozkazu(), rozkaz.getDane());
                    }
                }
            } catch (Exception e) {
                odpytywany = null;
                polaczenia.remove(gniazdoKlienta);
                try {
                    gniazdoKlienta.close();
                } catch (IOException e2) {
                }
            }
        }

        void wyslij(Zenretia_2 odpowiedz) throws IOException {
            synchronized (out) {
                out.writeObject(odpowiedz);
                out.reset();
                out.flush();
            }
        }

        void potwierdz(byte kodBledu) throws IOException {
            wyslij(WyslijZenretia.Potwierdzenie(new DaneRozkazuPotwierdzenie(kodBledu != KodyBledow.OK, kodBledu)));
        }

        boolean wSesji(DaneRozkazuIdUzytkownika id) {
            return sesja != 0 && id != null && id.getIdUzytkownika() == sesja;
        }

        void obsluz(byte typ, DaneRozkazu dane) throws IOException {
            switch (typ) {
            case TypRozkazu.Rejestracja: {
                DaneRozkazuDaneUzytkownika u = (DaneRozkazuDaneUzytkownika) dane;
                if (konto(u.getLogin(), null) != null) {
                    potwierdz(KodyBledow.PodanyLoginJestJuzWBazie);
                } else if (konto(null, u.getEmail()) != null) {
                    potwierdz(KodyBledow.PodanyEmailJestJuzWBazie);
                } else {
                    konta.put(++licznikId, u);
                    sterowniki.put(licznikId, new ArrayList<DaneRozkazuDaneSterownika>());
                    potwierdz(KodyBledow.OK);
                }
                return;
            }
            case TypRozkazu.Logowanie: {
                DaneRozkazuLogowanie l = (DaneRozkazuLogowanie) dane;
                Integer id = konto(l.getLogin(), null);
                if (id != null && konta.get(id).getHaslo().equals(l.getHaslo())) {
                    sesja = id;
                    wyslij(WyslijZenretia.PoprawneLogowanie(new DaneRozkazuIdUzytkownika(id)));
                } else {
                    potwierdz(KodyBledow.NiepoprawnyLoginLubHaslo);
                }
                return;
            }
            case TypRozkazu.PrzypomnienieHasla: {
                String email = ((DaneRozkazuEmail) dane).getEmail();
                if (konto(null, email) != null) {
                    System.out.println("Przypomnienie hasła zostałoby wysłane na adres " + email);
                    potwierdz(KodyBledow.OK);
                } else {
                    potwierdz(KodyBledow.BrakEmailaWBazieDanych);
                }
                return;
            }
            case TypRozkazu.ZakonczOdpytywanieSterownika:
                synchronized (out) {
                    odpytywany = null;
                }
                potwierdz(KodyBledow.OK);
                return;
            case TypRozkazu.PytanieORejestrySterownika:
                if (sterownik(sesja, (DaneRozkazuIdSterownika) dane) == null) {
                    potwierdz(KodyBledow.BladOdmowaDostepu);
                } else {
                    wyslij(WyslijZenretia.WyslanieRejestrowSterownika(new DaneRozkazuListaRejestrow(rejestry())));
                }
                return;
            case TypRozkazu.PytanieODaneDoWykresu: {
                DaneRozkazuPytanieODaneDoWykresu p = (DaneRozkazuPytanieODaneDoWykresu) dane;
                DaneRozkazuDaneSterownika s = sterownik(sesja, p.getIdSterownika());
                if (s == null) {
                    potwierdz(KodyBledow.BladOdmowaDostepu);
                } else if (!oplacony(s.getAbonamentDB())) {
                    potwierdz(KodyBledow.BladKoniecAbonamentuNaZapisywaneDane);
                } else {
                    wyslij(WyslijZenretia.WyslanieDanychDoWykresu(daneDoWykresu(p)));
                }
                return;
            }
            case TypRozkazu.ZapytanieODaneUzytkownika:
            case TypRozkazu.EdycjaDanychUzytkownika:
            case TypRozkazu.ZapytanieOListeSterownikow:
            case TypRozkazu.DodanieSterownika:
            case TypRozkazu.UsuniecieSterownika:
            case TypRozkazu.ModyfikacjaDanychSterownika:
            case TypRozkazu.WyslanieKoduDoSterownika:
            case TypRozkazu.Wylogowanie:
            case TypRozkazu.UruchomOdpytywanieSterownika:
            case TypRozkazu.PytanieODomyslneRejestry:
            case TypRozkazu.WyslanieDomyslnychRejestrow:
                obsluzWSesji(typ, dane);
                return;
            default:
                potwierdz(KodyBledow.BladNieznanyKodRozkazu);
            }
        }

        /** Rozkazy, które niosą id konta: muszą nazywać konto tej sesji. */
        void obsluzWSesji(byte typ, DaneRozkazu dane) throws IOException {
            DaneRozkazuIdUzytkownika id;
            if (dane instanceof DaneRozkazuIdUzytkownika) {
                id = (DaneRozkazuIdUzytkownika) dane;
            } else if (dane instanceof DaneRozkazuEdycjaDanychUzytkownika) {
                id = ((DaneRozkazuEdycjaDanychUzytkownika) dane).getIdUzytkownika();
            } else if (dane instanceof DaneRozkazuDodanieSterownika) {
                id = ((DaneRozkazuDodanieSterownika) dane).getIdUzytkownika();
            } else if (dane instanceof DaneRozkazuIdentyfikacjaSterownika) {
                id = ((DaneRozkazuIdentyfikacjaSterownika) dane).getIdUzytkownika();
            } else if (dane instanceof DaneRozkazuDoSterownika) {
                id = ((DaneRozkazuDoSterownika) dane).getIdUzytkownika();
            } else {
                id = ((DaneRozkazuDomyslneRejestry) dane).getIdUzytkownika();
            }
            if (!wSesji(id)) {
                if (typ != TypRozkazu.WyslanieKoduDoSterownika) {
                    potwierdz(KodyBledow.BladOdmowaDostepu);
                }
                return;
            }
            DaneRozkazuDaneUzytkownika konto = konta.get(sesja);
            ArrayList<DaneRozkazuDaneSterownika> lista = sterowniki.get(sesja);
            switch (typ) {
            case TypRozkazu.ZapytanieODaneUzytkownika:
                wyslij(WyslijZenretia.WyslanieDanychUzytkownika(new DaneRozkazuDaneUzytkownika(konto.getImie(),
                        konto.getNazwisko(), null, konto.getFirma(), konto.getEmail(), konto.getLogin(),
                        konto.getTelefon(), konto.isCzySMS())));
                return;
            case TypRozkazu.EdycjaDanychUzytkownika: {
                DaneRozkazuDaneUzytkownika u = ((DaneRozkazuEdycjaDanychUzytkownika) dane).getDaneUzytkownika();
                Integer inne = konto(null, u.getEmail());
                if (inne != null && inne != sesja) {
                    potwierdz(KodyBledow.PodanyEmailJestJuzWBazie);
                    return;
                }
                konto.setImie(u.getImie());
                konto.setNazwisko(u.getNazwisko());
                konto.setFirma(u.getFirma());
                konto.setEmail(u.getEmail());
                konto.setTelefon(u.getTelefon());
                konto.setCzySMS(u.isCzySMS());
                if (u.getHaslo() != null && !u.getHaslo().equals("")) {
                    konto.setHaslo(u.getHaslo());
                }
                potwierdz(KodyBledow.OK);
                return;
            }
            case TypRozkazu.ZapytanieOListeSterownikow:
                wyslij(WyslijZenretia.WyslanieListySterownikow(new DaneRozkazuListaSterownikow(
                        new ArrayList<DaneRozkazuDaneSterownika>(lista))));
                return;
            case TypRozkazu.DodanieSterownika: {
                DaneRozkazuDaneSterownika s = ((DaneRozkazuDodanieSterownika) dane).getDaneSterownika();
                if (zajety(s.getNumerSeryjny(), s.getAdresSlave().getAdresSlave(), null)) {
                    potwierdz(KodyBledow.BladSterownikJuzIstnieje);
                    return;
                }
                if (!moduly.containsKey(s.getNumerSeryjny())) {
                    moduly.put(s.getNumerSeryjny(), ++licznikId);
                }
                s.setIdModulu(new DaneRozkazuIdModulu(moduly.get(s.getNumerSeryjny())));
                s.setIdSterownika(new DaneRozkazuIdSterownika(++licznikId));
                lista.add(s);
                potwierdz(KodyBledow.OK);
                return;
            }
            case TypRozkazu.ModyfikacjaDanychSterownika: {
                DaneRozkazuDaneSterownika nowe = ((DaneRozkazuDodanieSterownika) dane).getDaneSterownika();
                DaneRozkazuDaneSterownika s = sterownik(sesja, nowe.getIdSterownika());
                if (s == null) {
                    potwierdz(KodyBledow.BladOdmowaDostepu);
                } else if (zajety(s.getNumerSeryjny(), nowe.getAdresSlave().getAdresSlave(), s)) {
                    potwierdz(KodyBledow.BladSterownikJuzIstnieje);
                } else {
                    s.setOpis(nowe.getOpis());
                    s.setKodLAN(nowe.getKodLAN());
                    s.setAdresSlave(nowe.getAdresSlave());
                    potwierdz(KodyBledow.OK);
                }
                return;
            }
            case TypRozkazu.UsuniecieSterownika: {
                DaneRozkazuDaneSterownika s = sterownik(sesja, ((DaneRozkazuIdentyfikacjaSterownika) dane).getIdSterownika());
                if (s == null) {
                    potwierdz(KodyBledow.BladOdmowaDostepu);
                } else {
                    lista.remove(s);
                    potwierdz(KodyBledow.OK);
                }
                return;
            }
            case TypRozkazu.WyslanieKoduDoSterownika: {
                DaneRozkazuDoSterownika kod = (DaneRozkazuDoSterownika) dane;
                for (DaneRozkazuDaneSterownika s : lista) {
                    if (s.getIdModulu().getIdModulu() == kod.getIdModulu().getIdModulu()
                            && s.getAdresSlave().getAdresSlave() == kod.getAdresSlave().getAdresSlave()
                            && oplacony(s.getAbonament())) {
                        klawisze.put(s.getIdModulu().getIdModulu() + ":" + s.getAdresSlave(), kod.getDane()[3]);
                    }
                }
                return;
            }
            case TypRozkazu.Wylogowanie:
                sesja = 0;
                potwierdz(KodyBledow.OK);
                return;
            case TypRozkazu.UruchomOdpytywanieSterownika: {
                final DaneRozkazuDaneSterownika s = sterownik(sesja,
                        ((DaneRozkazuDodanieSterownika) dane).getDaneSterownika().getIdSterownika());
                if (s == null) {
                    potwierdz(KodyBledow.BladOdmowaDostepu);
                    return;
                }
                potwierdz(oplacony(s.getAbonament()) ? KodyBledow.OK : KodyBledow.BrakAbonamentu);
                odpytywany = s;
                new Thread("EkranSterownika") {
                    public void run() {
                        wysylajEkran(s);
                    }
                }.start();
                return;
            }
            case TypRozkazu.PytanieODomyslneRejestry: {
                DaneRozkazuIdentyfikacjaSterownika ids = (DaneRozkazuIdentyfikacjaSterownika) dane;
                wyslij(WyslijZenretia.WyslanieDomyslnychRejestrow(new DaneRozkazuDomyslneRejestry(
                        domyslneRejestry.get(sesja + ":" + ids.getIdSterownika().getIdSterownika()),
                        ids.getIdSterownika(), ids.getIdUzytkownika())));
                return;
            }
            default: {
                DaneRozkazuDomyslneRejestry d = (DaneRozkazuDomyslneRejestry) dane;
                domyslneRejestry.put(sesja + ":" + d.getIdSterownika().getIdSterownika(), d.getDomyslneRejestry());
                potwierdz(KodyBledow.OK);
            }
            }
        }

        /** Wysyła ekran sterownika mniej więcej co sekundę, dopóki jest odpytywany. */
        void wysylajEkran(DaneRozkazuDaneSterownika s) {
            try {
                while (true) {
                    byte[] ekran;
                    synchronized (SerwerZastepczy.this) {
                        ekran = ekran(s);
                    }
                    synchronized (out) {
                        if (odpytywany != s) {
                            return;
                        }
                        wyslij(WyslijZenretia.WyslanieEkranuSterownika(new DaneRozkazuDoSterownika(ekran, null,
                                s.getIdModulu(), s.getAdresSlave())));
                    }
                    Thread.sleep(1000);
                }
            } catch (Exception e) {
            }
        }
    }
}
