/*
 * Builds the registration dialog: login, name, company, two e-mail fields, phone, an SMS opt-in
 * checkbox, two password fields, and register and cancel buttons, in a two-column grid. The
 * asterisks in the label text mark the required fields, but only visually: the constructor checks
 * nothing and has no listeners. Comparing the repeated e-mail and password and sending the data is
 * left to code that uses the package fields.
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

public class OknoRejestracji extends JDialog {

	private static final long serialVersionUID = 1L;

	OknoRejestracji(Window wlasciciel) {
		super(wlasciciel);
		setTitle("Rejestracja");
		tlo=new JPanel();
		logo=new JPanel();
	
		// The trailing asterisk is plain label text. Changing which fields are required means
		// changing both these labels and the checking code elsewhere.
		loginL = new JLabel("Login*", SwingConstants.RIGHT);
		emailL = new JLabel("Adres e-mail*", SwingConstants.RIGHT);
		// The second e-mail field exists so the caller can compare the two entries before
		// submitting.
		email2L = new JLabel("Powtórz adres e-mail*", SwingConstants.RIGHT);
		firmaL = new JLabel("Firma", SwingConstants.RIGHT);
		imieL = new JLabel("Imię*", SwingConstants.RIGHT);
		nazwiskoL = new JLabel("Nazwisko*", SwingConstants.RIGHT);
		nrTelefonuL = new JLabel("Telefon", SwingConstants.RIGHT);
		czySMSL = new JLabel("Wysyłanie SMSów", SwingConstants.RIGHT);
		hasloL = new JLabel("Hasło*", SwingConstants.RIGHT);
		hasloL2 = new JLabel("Powtórz hasło*", SwingConstants.RIGHT);
		
		login=new JTextField(12);
		email=new JTextField(12);
		email2=new JTextField(12);
		imie=new JTextField(12);
		nazwisko=new JTextField(12);
		firma=new JTextField(12);
		nrTelefonu=new JTextField(12);
		czySMS=new JCheckBox("Chcę otrzymywać SMSy");
		haslo=new JPasswordField(12);
		haslo2=new JPasswordField(12);
		rejestracja=new JButton("Rejestracja");
		anuluj=new JButton("Anuluj");
		
		setLayout(new BorderLayout());
		// There are 11 rows for 10 label and field pairs plus the button row. Any new pair needs
		// this count raised, or GridLayout adds a third column.
		tlo.setLayout(new GridLayout(11, 2, 5, 5));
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
		tlo.add(email2L);
		tlo.add(email2);
		tlo.add(nrTelefonuL);
		tlo.add(nrTelefonu);
		tlo.add(czySMSL);
		tlo.add(czySMS);
		tlo.add(hasloL);
		tlo.add(haslo);
		tlo.add(hasloL2);
		tlo.add(haslo2);
		tlo.add(rejestracja);
		tlo.add(anuluj);
		add(logo, BorderLayout.PAGE_START);
		add(tlo, BorderLayout.CENTER);
	}
	JPanel tlo; JPanel logo; 
	JLabel loginL, hasloL, hasloL2, firmaL, imieL, nazwiskoL, emailL,email2L, nrTelefonuL, czySMSL;
    JTextField login, imie, nazwisko, email, email2, firma, nrTelefonu;
    JCheckBox czySMS;
    JPasswordField haslo, haslo2;
    JButton rejestracja;
    JButton anuluj;
}
