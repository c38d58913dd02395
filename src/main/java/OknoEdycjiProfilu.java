/*
 * Builds a dialog for editing a user profile: read-only login, editable personal, company and
 * contact fields, an SMS opt-in checkbox, two new-password fields, and confirm and cancel buttons.
 * The constructor only creates the components and places them in a two-column grid. Nothing here
 * loads data, checks input or reacts to the buttons. Other code in the package reaches the
 * package-private fields to fill them, read them and attach listeners.
 */
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class OknoEdycjiProfilu extends JDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * The owner window is passed to JDialog, so the dialog is tied to that window. No modality or
	 * size is set here, so the caller must pack or size the dialog and make it visible.
	 */
	OknoEdycjiProfilu(Window wlasciciel) {
		super(wlasciciel);
		setTitle("Edycja profilu");
		tlo=new JPanel();
		logo=new JPanel();
	
		loginL = new JLabel("Login", SwingConstants.RIGHT);
		emailL = new JLabel("Adres e-mail", SwingConstants.RIGHT);
		firmaL = new JLabel("Firma", SwingConstants.RIGHT);
		imieL = new JLabel("Imię", SwingConstants.RIGHT);
		nazwiskoL = new JLabel("Nazwisko", SwingConstants.RIGHT);
		hasloL = new JLabel("Nowe hasło", SwingConstants.RIGHT);
		hasloL2 = new JLabel("Powtórz nowe hasło", SwingConstants.RIGHT);
		nrTelefonuL = new JLabel("Telefon", SwingConstants.RIGHT);
		czySMSL = new JLabel("Wysyłanie SMSów", SwingConstants.RIGHT);
		
		login=new JTextField(12);
		email=new JTextField(12);
		imie=new JTextField(12);
		nazwisko=new JTextField(12);
		firma=new JTextField(12);
		nrTelefonu=new JTextField(12);
		czySMS=new JCheckBox("Chcę otrzymywać SMSy");
		haslo=new JPasswordField(12);
		haslo2=new JPasswordField(12);
		potwierdzenie=new JButton("Potwierdź");
		anuluj=new JButton("Anuluj");
		// The login is shown but cannot be changed, because it identifies the account being
		// edited.
		login.setEditable(false);
		
		setLayout(new BorderLayout());
		// There are 10 rows for 9 label and field pairs plus the button row, which gives 20 cells.
		// The add calls fill them left to right and row by row, so each label sits beside its
		// field. Because the row count is fixed, adding a pair without raising it makes GridLayout
		// compute a third column.
		tlo.setLayout(new GridLayout(10, 2, 5, 5));
		tlo.add(loginL);
		tlo.add(login);
		tlo.add(imieL);
		tlo.add(imie);
		tlo.add(nazwiskoL);
		tlo.add(nazwisko);
		tlo.add(firmaL);
		tlo.add(firma);
		tlo.add(emailL);
		tlo.add(email);
		tlo.add(nrTelefonuL);
		tlo.add(nrTelefonu);
		tlo.add(czySMSL);
		tlo.add(czySMS);
		tlo.add(hasloL);
		tlo.add(haslo);
		tlo.add(hasloL2);
		tlo.add(haslo2);
		tlo.add(potwierdzenie);
		tlo.add(anuluj);
		// The top panel is empty and only reserves the PAGE_START slot above the form.
		add(logo, BorderLayout.PAGE_START);
		add(tlo, BorderLayout.CENTER);
	}
	/**
	 * These fields have package access and no accessors, so callers read and write the components
	 * directly.
	 */
	JPanel tlo; JPanel logo; 
	JLabel loginL, hasloL, hasloL2, firmaL, imieL, nazwiskoL, emailL, nrTelefonuL, czySMSL;
    JTextField login, imie, nazwisko, email, firma, nrTelefonu;
    JCheckBox czySMS;
    JPasswordField haslo, haslo2;
    JButton potwierdzenie;
    JButton anuluj;
}
