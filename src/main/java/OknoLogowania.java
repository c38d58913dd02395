/*
 * Builds the login panel: a titled 250 by 180 box with login and password rows, a Zaloguj button
 * pushed to the right, and two text labels below for registration and password reminders. The
 * constructor only assembles the layout. The fields have package access so other code can read the
 * credentials and attach listeners to the button and the labels.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class OknoLogowania extends JPanel {
	private static final long serialVersionUID = 1L;
	/**
	 * The panel nesting is: this panel holds logo at the top and tlo in the centre. tlo holds the
	 * form at the top and the links at the bottom.
	 */
	JPanel tlo; JPanel logowanie; JPanel panelKlawiszaZaloguj; JPanel logo; JPanel loginP; JPanel hasloP;
	JPanel rejIPrzyp; JLabel loginL, hasloL;
    JTextField login;
    JPasswordField haslo;
    JButton zaloguj;
    JLabel rejestracja, przypomnienieHasla;
    
    Color KOLOR_TLA=Color.white;
      
    OknoLogowania(){
    	tlo=new JPanel();
    	tlo.setBackground(KOLOR_TLA);
    	rejIPrzyp=new JPanel();
    	rejIPrzyp.setBackground(KOLOR_TLA);
		rejIPrzyp.setLayout(new BoxLayout(rejIPrzyp, BoxLayout.PAGE_AXIS));
		logowanie=new JPanel();
    	logowanie.setBackground(KOLOR_TLA);
    	logowanie.setLayout(new BoxLayout(logowanie, BoxLayout.PAGE_AXIS));
    	TitledBorder title = BorderFactory.createTitledBorder(
				"Logowanie");
		setBorder(title);
		setBackground(KOLOR_TLA);
		// The preferred size fixes the space a parent layout gives the panel, so new rows may be
		// clipped unless this is enlarged.
		this.setPreferredSize(new Dimension(250,180));
    	logo=new JPanel();
    	logo.setBackground(KOLOR_TLA);
    	loginP=new JPanel();
    	hasloP=new JPanel();
    	panelKlawiszaZaloguj=new JPanel();
    	// The button goes in the LINE_END slot of a BorderLayout, which pushes it to the right
    	// edge of its row.
    	panelKlawiszaZaloguj.setLayout(new BorderLayout());
    	loginL=new JLabel("Login");
    	hasloL=new JLabel("Hasło");
    	login=new JTextField(12);
    	haslo=new JPasswordField(12);
    	zaloguj=new JButton("Zaloguj");
    	// These are labels rather than buttons, so they act as links only if mouse listeners are
    	// added elsewhere. The tooltips hint at their action.
    	rejestracja=new JLabel("Rejestracja");
    	rejestracja.setToolTipText("Zarejestruj nowe konto");
    	przypomnienieHasla=new JLabel("Przypomnienie hasła");
    	przypomnienieHasla.setToolTipText("Przypomnienie hasła");
    	
    	this.setLayout(new BorderLayout());
    	tlo.setLayout(new BorderLayout());
    	// Each row panel keeps its default FlowLayout, which places the label beside its field.
    	loginP.add(loginL);
    	loginP.add(login);
    	hasloP.add(hasloL);
    	hasloP.add(haslo);
    	loginP.setBackground(KOLOR_TLA);
    	hasloP.setBackground(KOLOR_TLA);
    	panelKlawiszaZaloguj.setBackground(KOLOR_TLA);
    	panelKlawiszaZaloguj.add(zaloguj, BorderLayout.LINE_END);
    	this.add(logo, BorderLayout.PAGE_START);
    	logowanie.add(loginP);
    	logowanie.add(hasloP);
    	logowanie.add(panelKlawiszaZaloguj);
    	zaloguj.setAlignmentX(Component.RIGHT_ALIGNMENT);
    	zaloguj.setMaximumSize(new Dimension(90,40));
    	rejIPrzyp.add(rejestracja); 
		rejIPrzyp.add(przypomnienieHasla);
		
		tlo.add(rejIPrzyp, BorderLayout.AFTER_LAST_LINE);
    	// The form takes PAGE_START and the links take the bottom slot, so any extra height falls
    	// between them.
    	tlo.add(logowanie, BorderLayout.PAGE_START);
    	this.add(tlo, BorderLayout.CENTER);
    }
}
