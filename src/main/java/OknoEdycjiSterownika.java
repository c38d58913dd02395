/*
 * Builds the dialog for entering a new controller: its description, the module serial number, the
 * module password, the slave address and the LAN code, with confirm and cancel buttons. The
 * constructor creates the components and lays them out in a two-column grid. It does not handle
 * events or validate anything, so callers use the package-private fields.
 */
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class OknoEdycjiSterownika extends JDialog {

	private static final long serialVersionUID = 1L;

	OknoEdycjiSterownika(Window wlasciciel) {
		super(wlasciciel);
		setTitle("Nowy Sterownik");
		tlo=new JPanel();
		logo=new JPanel();
	
		opisL = new JLabel("Opis sterownika", SwingConstants.RIGHT);
		nsL = new JLabel("Numer seryjny modułu", SwingConstants.RIGHT);
		hasloL = new JLabel("Hasło modułu", SwingConstants.RIGHT);
		kodLANL = new JLabel("KodLAN sterownika", SwingConstants.RIGHT);
		adresSlaveL = new JLabel("Adres slave sterownika", SwingConstants.RIGHT);
		
		opis=new JTextField(12);
		ns=new JTextField(12);
		// The module password uses a plain text field, so it is shown as typed, unlike the
		// password fields in the profile dialogs.
		haslo=new JTextField(12);
		kodLAN=new JTextField(12);
		adresSlave=new JTextField(12);

		potwierdzenie=new JButton("Potwierdź");
		anuluj=new JButton("Anuluj");
		
		setLayout(new BorderLayout());
		// There are 6 rows for 5 pairs plus the buttons. The display order comes from the add
		// calls, so the slave address appears before the LAN code, although the LAN code is
		// created first.
		tlo.setLayout(new GridLayout(6, 2, 5, 5));
		tlo.add(opisL);
		tlo.add(opis);
		tlo.add(nsL);
		tlo.add(ns);
		tlo.add(hasloL);
		tlo.add(haslo);
		tlo.add(adresSlaveL);
		tlo.add(adresSlave);
		tlo.add(kodLANL);
		tlo.add(kodLAN);
		tlo.add(potwierdzenie);
		tlo.add(anuluj);
		add(logo, BorderLayout.PAGE_START);
		add(tlo, BorderLayout.CENTER);
	}
	JPanel tlo; JPanel logo; 
	JLabel opisL, nsL, hasloL, kodLANL, adresSlaveL;
    JTextField opis, ns, haslo, kodLAN, adresSlave;
    JButton potwierdzenie;
    JButton anuluj;
}
