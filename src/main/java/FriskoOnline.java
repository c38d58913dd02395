public class FriskoOnline
        extends Panel_PZD {

    public static final int SZEROKOSC = 1240;   //szerokoc aplikacji
    public static final int WYSOKOSC = 780;

    public static void main(String[] args) {
        try {
            System.out.println("main...");
            RamkaApletu ramka = new RamkaApletu (new Panel_PZD());
            ramka.setTitle("FRISKO-ONLINE"); //ustawiam tytuł głownego okna
            ramka.setSize(SZEROKOSC, WYSOKOSC); //ustawiam rozmiar
            ramka.setResizable(false); //wylączam możliwość zmiany wielkości okna
 
            ramka.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE); //po naciśnięciu X, okno sie zamyka
            ramka.show();


        } catch (Exception ex) {
            System.out.println("main..." + ex);
        }
    }
}
