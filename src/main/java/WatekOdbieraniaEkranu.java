/*
 * Runs a background loop that receives commands from the server and updates a controller window.
 * Type 12 carries screen bytes. Their byte pairs are swapped, and on the first frame the
 * controller type and name are read from offset 70 and the window's init is called. The LCD is
 * then redrawn and the status diode is set from byte 68. Type 14 carries a confirmation; if it
 * reports an error, the error is shown in the panel and, except for code 5, in a dialog. The loop
 * ends when stop is set, or on any exception, which is printed and shown in the panel as a
 * lost connection with the controller.
 */
import Zenretia.DaneRozkazuDoSterownika;
import Zenretia.DaneRozkazuPotwierdzenie;
import Zenretia.KodyBledow;
import Zenretia.TypRozkazu;
import Zenretia.Zenretia_2;

import java.awt.Color;

import javax.swing.JOptionPane;

public class WatekOdbieraniaEkranu extends Thread {
	Panel_PZD panel_PZD;
	private ObslugaSerwera serwer;
	private OknoSterownika oknoSterownika;
	private EkranSterownika ekran;
	private DiodaStatusowa status;
	byte[] dane;
	/**
	 * The flag is checked only before each receive, so the thread stops after the current
	 * odbierzZenretia call returns.
	 */
	volatile boolean stop=false;
	byte licznik=0;

	WatekOdbieraniaEkranu(final OknoSterownika oknoSterownika, final Panel_PZD panel_PZD) {
		this.panel_PZD = panel_PZD;
		this.serwer = panel_PZD.serwer;
		this.ekran=oknoSterownika.oknoTekstu; 
		this.oknoSterownika=oknoSterownika;
		this.status=oknoSterownika.status;
		setName("WatekOdbieraniaEkranu");
	}

	public void run() {
		try {
			while (!stop) {
				
				// A null reply is logged as received but otherwise skipped, and the loop goes on.
				Zenretia_2 odp = serwer.odbierzZenretia();
				log("Odebralem o "+System.currentTimeMillis());
				if (odp != null) {
					if (odp.getTypRozkazu() == TypRozkazu.WyslanieEkranuSterownika) {
						
						dane = ((DaneRozkazuDoSterownika) odp.getDane()).getDane();

						// The pairs must be swapped first, because the type, name, LCD and status
						// reads below all use the swapped buffer.
						konwersjaEkranu(dane);
						
						// A null type marks the first screen frame. Later frames skip this, so
						// init runs once per window.
						if (oknoSterownika.typSterownika==null){
							oknoSterownika.typSterownika=wczytajTyp(dane);
							oknoSterownika.nazwaSterownika=wczytajNazwe(dane);
							log("Nowa nazwa Sterownika = "+oknoSterownika.nazwaSterownika);
							log("Nowy typ Sterownika = "+oknoSterownika.typSterownika);
							oknoSterownika.init();
						}
						
						log("Odebralem - " + new String(dane));

						//rysowanie LCD
						ekran.SetLCD(dane, Color.BLACK);
						//ustawienie diody statusowej
						status.setStatus(dane[68]);
						panel_PZD.setPowiadomienie("Połączony ze sterownikiem");
					} 
					else if (odp.getTypRozkazu() == TypRozkazu.Potwierdzenie){
						if (((DaneRozkazuPotwierdzenie) odp.getDane()).isBlad()) {
							log(KodyBledow.toString(((DaneRozkazuPotwierdzenie) odp.getDane()).getKodBledu()));
							panel_PZD.setBlad(KodyBledow.toString(((DaneRozkazuPotwierdzenie) odp.getDane()).getKodBledu()));
							// Error code 5 is only logged and shown in the panel. Every other code
							// also opens a modal error dialog.
							if (((DaneRozkazuPotwierdzenie) odp.getDane()).getKodBledu()!= KodyBledow.BladPolaczeniaZeSterownikiem){
								JOptionPane.showMessageDialog(panel_PZD
										, KodyBledow.toString(((DaneRozkazuPotwierdzenie) odp.getDane()).getKodBledu())
										, "Błąd"
										, JOptionPane.ERROR_MESSAGE);
							}
						}
					}
					else{
						log("inny blad");
					}
				}
			}
			log("Wyszedłem - wątek odbierania ekranu");
		} catch (Exception ex) {
			log("Wyszedłem z bledem - wątek odbierania ekranu");
			ex.printStackTrace();
			panel_PZD.setBlad(KodyBledow.toString(KodyBledow.BladPolaczeniaZeSterownikiem));
		}
	}
	
	/**
	 * Scans from offset 70 up to the first '-', NUL or space and returns that text uppercased. For
	 * example, bytes "ab-12" followed by NUL give "AB". If no stop byte is found, it takes
	 * everything up to the end of the array.
	 */
	private String wczytajTyp(byte[] dane) {
		byte i;
		for (i=70;i<dane.length;i++){
			if (dane[i]=='-' || dane[i]=='\0' || dane[i]==' '){
				break;
			}
		}
		byte[] NazwaSter=new byte[i-70];
		System.arraycopy(dane, 70, NazwaSter, 0, NazwaSter.length);
		return new String(NazwaSter).toUpperCase();
	}
	
	/**
	 * Unlike the type, only NUL ends the name, so the bytes "ab-12" followed by NUL give "AB-12".
	 * With no NUL the whole tail is used.
	 */
	private String wczytajNazwe(byte[] dane) {
		byte i;
		for (i=70;i<dane.length;i++){
			if (dane[i]=='\0'){
				break;
			}
		}
		byte[] NazwaSter=new byte[i-70];
		System.arraycopy(dane, 70, NazwaSter, 0, NazwaSter.length);
		return new String(NazwaSter).toUpperCase();
	}

	/**
	 * Swaps each adjacent byte pair in place, so {'B','A','D','C'} becomes "ABCD". An odd length
	 * makes the last pair read past the end of the array. That exception reaches run's catch and
	 * ends the thread.
	 */
	private void konwersjaEkranu(byte[] dane) {
		byte pomoc;
		int i=0;
		for (i=0;i<dane.length;i=i+2){
			pomoc=dane[i];
			dane[i]=dane[i+1];
			dane[i+1]=pomoc;
		}
	}

	/**
	 * Messages go to standard output, and any failure while printing is ignored, so logging never
	 * stops the loop.
	 */
	public void log(String msg) {
		try {
			System.out.println("" + msg);
		} catch (Exception ex) {
		}
	}
}
