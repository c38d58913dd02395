/*
 * Shows the main panel after login: a scrollable list of the user's controllers, a grid of action
 * buttons, and labels for profile editing and logout. Each list entry is drawn by an inner
 * renderer. When the list's model is ListaSterownikowListModel, the renderer colours each
 * controller by whether its two subscription dates are still in the future. The components are
 * package fields, so callers replace the list model and attach listeners.
 */
import Zenretia.DaneRozkazuDaneSterownika;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

public class OknoGlowne extends JPanel{

	private static final long serialVersionUID = 1L;
	JPanel tloSt; JPanel tlo; JPanel rejIPrzyp; 
	JList listaSterownikow;
	JButton dodaj, usun, edytuj, polacz, wykresy;
	JLabel edytujProfil, wyloguj;
	JScrollPane listScroller;

	/**
	 * This single background colour is applied to every panel here, including the filler panels,
	 * so gaps in the grid do not show the default grey.
	 */
	Color KOLOR_TLA=Color.white;
	
	OknoGlowne(){
		TitledBorder titleOG = BorderFactory.createTitledBorder("");
		setBorder(titleOG);
		
		setLayout(new BorderLayout());
		setBackground(KOLOR_TLA);
		tloSt=new JPanel();
		tloSt.setLayout(new GridLayout(2, 5, 5, 5));
		tloSt.setBackground(KOLOR_TLA);
		tlo=new JPanel();
		tlo.setLayout(new BorderLayout());
		tlo.setBackground(KOLOR_TLA);
		rejIPrzyp=new JPanel();
		rejIPrzyp.setBackground(KOLOR_TLA);
		rejIPrzyp.setLayout(new BoxLayout(rejIPrzyp, BoxLayout.PAGE_AXIS));
		
		//utworzenie listy
		listaSterownikow=new JList(new String[]{"Brak sterowników"}); 
		// This mode allows selecting one contiguous range of rows, not just one row.
		listaSterownikow.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		listaSterownikow.setLayoutOrientation(JList.VERTICAL);
		// The custom renderer colours the entries. The placeholder model built just above holds a
		// plain String, which the renderer leaves uncoloured.
		listaSterownikow.setCellRenderer(new ListaSterownikowCellRenderer());
		listScroller = new JScrollPane(listaSterownikow);
		listScroller.setBackground(KOLOR_TLA);
		TitledBorder title = BorderFactory.createTitledBorder(
				"Twoje sterowniki");
		listScroller.setBorder(title);
		
		
		// This sizes the scroll viewport to about four rows before a scrollbar appears.
		listaSterownikow.setVisibleRowCount(4);

		dodaj=new JButton("Dodaj");
		usun=new JButton("Usuń");
		edytuj=new JButton("Edytuj");
		polacz=new JButton("Połącz");
		edytujProfil=new JLabel("Edytuj profil");
		wyloguj=new JLabel("Wyloguj");
		wykresy= new JButton("Archiwum");
		
		add(listScroller, BorderLayout.CENTER);
		tloSt.add(dodaj);
        tloSt.add(usun);
        tloSt.add(edytuj);
        
        //pusty panel
        JPanel pustyPanel= new JPanel();
        // The 2 by 5 grid is filled in add order. Row one holds Dodaj, Usuń, Edytuj, a filler and
        // Połącz. Row two holds four fillers and then Archiwum, so Archiwum sits directly under
        // Połącz. Removing a filler shifts every later button one cell.
        pustyPanel.setBackground(KOLOR_TLA);
        tloSt.add(pustyPanel);
        tloSt.add(polacz);
        pustyPanel= new JPanel();
        pustyPanel.setBackground(KOLOR_TLA);
        tloSt.add(pustyPanel);
        pustyPanel= new JPanel();
        pustyPanel.setBackground(KOLOR_TLA);
        tloSt.add(pustyPanel);
        pustyPanel= new JPanel();
        pustyPanel.setBackground(KOLOR_TLA);
        tloSt.add(pustyPanel);
        pustyPanel= new JPanel();
        pustyPanel.setBackground(KOLOR_TLA);
        tloSt.add(pustyPanel);
		tloSt.add(wykresy);
        tlo.add(tloSt, BorderLayout.PAGE_START);
        
        //pusty panel
        JPanel pustyPanel2= new JPanel();
        pustyPanel2.setBackground(KOLOR_TLA);
        // This spacer's preferred height of 30 pixels keeps a gap between the button grid and the
        // profile and logout links.
        pustyPanel2.setPreferredSize(new Dimension(50,30));
        tlo.add(pustyPanel2, BorderLayout.CENTER);
        rejIPrzyp.add(edytujProfil); 
		rejIPrzyp.add(wyloguj);
		
		// In a left-to-right layout AFTER_LAST_LINE is the bottom slot, so the links sit below the
		// spacer, and the whole block sits below the list.
		tlo.add(rejIPrzyp, BorderLayout.AFTER_LAST_LINE);
		add(tlo, BorderLayout.AFTER_LAST_LINE);
	}

	/**
	 * Extends the default renderer so selection and focus styling still come from the superclass,
	 * and only the text colour is overridden.
	 */
	class ListaSterownikowCellRenderer extends DefaultListCellRenderer {

		private static final long serialVersionUID = 1L;

		public ListaSterownikowCellRenderer() {
	        setOpaque(true);
	    }

	    @Override
	    public Component getListCellRendererComponent(JList list,
	        Object value, int index,
	        boolean isSelected,
	        boolean cellHasFocus) 
	    {
	        // The superclass call is made first because it resets the background, foreground and
	        // border for the current selection state. The colours set after it then win.
	        super.getListCellRendererComponent(list, value, index, isSelected,
	            cellHasFocus);
	        setText(value.toString());
	        
	        boolean czyNiePrzekroczylo=false;
	        boolean czyNiePrzekroczyloDB=false;
	        // The model's class name is compared as text, and values are cast only for that model.
	        // For the String placeholder model the cast would throw, so such entries keep the
	        // default look.
	        if (list.getModel().getClass().toString().equals("class ListaSterownikowListModel")){
		        // A missing date counts as expired, and so does any runtime exception thrown while
		        // reading or comparing it.
		        if (((DaneRozkazuDaneSterownika) value).getAbonament()!= null) { 
					try{
						czyNiePrzekroczylo=((DaneRozkazuDaneSterownika) value).getAbonament().after(new Date());
					}
					catch(java.lang.RuntimeException eml){
						czyNiePrzekroczylo=false;
					}
				}
				else{
					czyNiePrzekroczylo=false;
				}
				if (((DaneRozkazuDaneSterownika) value).getAbonamentDB()!= null) { 
					try{
						czyNiePrzekroczyloDB=((DaneRozkazuDaneSterownika) value).getAbonamentDB().after(new Date());
					}
					catch(java.lang.RuntimeException eml){
						czyNiePrzekroczyloDB=false;
					}
				}
				else{
					czyNiePrzekroczyloDB=false;
				}
				// The colours are applied in priority order: black by default, orange when the DB
				// subscription is missing or past, and red when the main subscription is missing
				// or past. For example, a main date next year with no DB date gives orange. A past
				// main date gives red whatever the DB date is. This also replaces the selection
				// foreground.
				setForeground(Color.black);
				if (czyNiePrzekroczyloDB==false)setForeground(Color.orange);
				if (czyNiePrzekroczylo==false)setForeground(Color.red);
	        }
	        // The same renderer instance is returned for every cell, so every property must be set
	        // on each call or it carries over from the previous cell.
	        return this;
	    }   
	}
}
