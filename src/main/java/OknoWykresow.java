/*
 * Shows the stored history of a controller's registers as a JFreeChart time-series chart covering
 * a month, a day or an hour. The bottom toolbar moves the anchor date back or forward, switches
 * the period, picks a date or time, and chooses registers. Each change updates metadaneWykresu
 * (register list, time window, aggregation flag), asks the server for data through
 * panelPZD.serwer, and rebuilds the chart from the reply held in daneDoWykresu. The four-argument
 * constructor must be used, because the toolbar listeners read metadaneWykresu and panelPZD, which
 * only that constructor sets. The chart's popup menu also offers a CSV export of the loaded data.
 */
import Zenretia.DaneRozkazuDaneDoWykresu;
import Zenretia.DaneRozkazuDaneSterownika;
import Zenretia.DaneRozkazuDomyslneRejestry;
import Zenretia.DaneRozkazuIdSterownika;
import Zenretia.DaneRozkazuIdUzytkownika;
import Zenretia.DaneRozkazuListaRejestrow;
import Zenretia.DaneRozkazuPotwierdzenie;
import Zenretia.DaneRozkazuPytanieODaneDoWykresu;
import Zenretia.HistorycznaWartoscRejestru;
import Zenretia.KodyBledow;
import Zenretia.Rejestr;
import Zenretia.TypRozkazu;
import Zenretia.Zenretia_2;
import Zenretia.WyslijZenretia;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingWorker;
import javax.swing.border.TitledBorder;

import net.sourceforge.jcalendarbutton.JCalendarButton;
import net.sourceforge.jcalendarbutton.JTimeButton;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.StandardChartTheme;
import org.jfree.chart.annotations.XYTextAnnotation;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.axis.PeriodAxis;
import org.jfree.chart.axis.PeriodAxisLabelInfo;
import org.jfree.chart.axis.TickUnits;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.event.AxisChangeEvent;
import org.jfree.chart.event.AxisChangeListener;
import org.jfree.chart.event.ChartProgressEvent;
import org.jfree.chart.event.ChartProgressListener;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.AbstractRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.Range;
import org.jfree.data.time.Day;
import org.jfree.data.time.Hour;
import org.jfree.data.time.Millisecond;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.time.TimeSeriesDataItem;
import org.jfree.ui.RectangleInsets;
import org.jfree.ui.TextAnchor;

public class OknoWykresow extends JPanel {

	private static final long serialVersionUID = 1L;
	/**
	 * Every register the controller offers. The order of getListaRejestrow() matters: przyciskDane
	 * maps checkbox positions back to registers by index.
	 */
	private DaneRozkazuListaRejestrow listaRejestrow;
	private Panel_PZD panelPZD;
	/**
	 * The request sent to the server: selected registers, window start and end, aggregation flag
	 * and controller id. The period toggles, odswiezMetadaneDaty and przyciskDane change it in
	 * place.
	 */
	private DaneRozkazuPytanieODaneDoWykresu metadaneWykresu;
	
	/**
	 * Anchor of the displayed window. odswiezMetadaneDaty derives the start and end from it, and
	 * it is also formatted into the chart title and the CSV file name.
	 */
	private Date startDate;
	private Okres okres;
	public enum Okres {miesiac,dzien,godzina};
	/**
	 * Set after the progress listener adds the crosshair annotation. Adding it causes one more
	 * redraw, and the flag makes that next DRAWING_FINISHED event return at once instead of
	 * annotating again without end.
	 */
	public boolean labelUpdate=false;
	/**
	 * Countdown used by the month-view axis listener. After it changes the labels it sets this to
	 * 2, so the next two axis change events, raised by its own setLabelInfo and
	 * setMajorTickTimePeriodClass calls, are skipped.
	 */
	public int xLabelUpdate=0;
	/**
	 * Last chart data received, keyed by register id. It becomes null when the reply is missing or
	 * reports an error; odswiezWykres then leaves the current display untouched.
	 */
	private DaneRozkazuDaneDoWykresu daneDoWykresu;
	public ChartPanel chartPanel;
	public JFreeChart chart;
	JPanel panel_na_wykres ;
	/**
	 * The one crosshair label currently on the plot, kept so it can be removed before a new one is
	 * added.
	 */
	protected XYTextAnnotation annotation;
	public JButton btnPowrot;
	protected JButton btnMenu;
	protected JToggleButton przycisk30d;
	protected JToggleButton przycisk1d;
	protected JToggleButton przycisk1h;
	protected JButton btnPoprzedni;
	protected JButton btnNastepny;
	protected JCalendarButton btnCal;
	protected JTimeButton btnTime;
	/**
	 * Popup menu of the current chartPanel, replaced on every rebuild. btnMenu reads this field
	 * when clicked, so it shows the newest menu.
	 */
	protected JPopupMenu menuPodreczne;
	protected ImagePanel ladowanie;
	final JFileChooser fc = new JFileChooser();
	private JPanel panel_menu;
	private JPanel panel_wyj;
	/**
	 * Register ids chosen as defaults. They are parsed from the constructor string, and
	 * przyciskDane rebuilds them and sends them to the server.
	 */
	private DomyslneRejestry domyslneRejestry;
	
    /**
     * Builds only the layout: a bordered toolbar at the south (previous, registers, three period
     * toggles, date, time, next) with menu and back buttons at its east, plus an empty centre
     * panel that later receives the chart.
     */
    public OknoWykresow() {
    	TitledBorder titleOG = BorderFactory.createTitledBorder("");
    	this.setBorder( titleOG );
		
		setLayout(new BorderLayout());
		this.setBackground(Color.white);

		this.setLayout(new BorderLayout(0, 0));
		
		panel_menu = new JPanel();
		panel_menu.setBackground(Color.WHITE);
		this.add(panel_menu, BorderLayout.SOUTH);
		panel_menu.setLayout(new BorderLayout(0, 0));

		
		JPanel panel = new JPanel();
		panel_menu.add(panel);
		panel.setBackground(Color.white);
		btnPoprzedni = new JButton("");
		btnPoprzedni.setToolTipText("Poprzedni");
		btnPoprzedni.setIcon(new ImageIcon(OknoWykresow.class.getResource("/res/wykres/Strzalka_L.png")));
		btnPoprzedni.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				przyciskPoprzedni();
			}
		});
		
		JButton btnDane = new JButton("");
		btnDane.setToolTipText("Wyswietlane rejestry");
		btnDane.setIcon(new ImageIcon(OknoWykresow.class.getResource("/res/wykres/Wykres.png")));
		btnDane.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				przyciskDane();
			}
		});
		BorderFactory.createTitledBorder("");
		btnCal = new JCalendarButton();
		btnCal.setToolTipText("Wybór daty");
		btnCal.setIcon(new ImageIcon(OknoWykresow.class.getResource("/res/wykres/Kalendarz.png")));
		// The calendar button fires several property changes; only those whose new value is a Date
		// move the view.
		btnCal.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				if(evt.getNewValue() instanceof Date){
					setDateAndTime((Date) evt.getNewValue());
				}
			}
		});
		btnTime = new JTimeButton();
		btnTime.setToolTipText("Wybór godziny");
		btnTime.setIcon(new ImageIcon(OknoWykresow.class.getResource("/res/wykres/Zegar.png")));
		btnTime.addPropertyChangeListener(new PropertyChangeListener() {
		
			public void propertyChange(PropertyChangeEvent evt) {
				if(evt.getNewValue() instanceof Date){
					setDateAndTime((Date) evt.getNewValue());
				}
			}
		});
		
		
		btnNastepny = new JButton("");
		btnNastepny.setToolTipText("Następny");
		btnNastepny.setIcon(new ImageIcon(OknoWykresow.class.getResource("/res/wykres/Strzalka_P.png")));
		btnNastepny.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				przyciskNastępny();
			}
		});
		
		
		panel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		panel.add(btnPoprzedni);
		panel.add(btnDane);
		
		przycisk30d = new JToggleButton("");
		panel.add(przycisk30d);
		przycisk30d.setToolTipText("Miesiąc");
		przycisk30d.setIcon(new ImageIcon(OknoWykresow.class.getResource("/res/wykres/1M.png")));
		// The three period toggles act as a radio group. Selecting one clears the others, sets
		// okres and the aggregation flag (true only for month), recomputes the window and reloads.
		// Clicking the already selected toggle makes Swing deselect it, so the else branch selects
		// it again and then either resets the zoom or reloads.
		przycisk30d.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if(przycisk30d.isSelected()){
					przycisk1d.setSelected(false);
					przycisk1h.setSelected(false);
					// The time picker is enabled only in hour mode, because the day and month
					// windows reset the hour to midnight.
					btnTime.setEnabled(false);
					okres=Okres.miesiac;
					metadaneWykresu.setZagregowane(true);
					odswiezMetadaneDaty();
					pobierzDaneIOdswiezwykres();
				}else{
					przycisk30d.setSelected(true);
					// With no chart built yet, isZoomed is false and the data is loaded again.
					if(isZoomed()){
						chartPanel.restoreAutoBounds();
					}else{
						pobierzDaneIOdswiezwykres();
					}
				}
			}
		});
		przycisk30d.setMargin(new Insets(0, 0, 0, 0));
		
		przycisk1d = new JToggleButton("");
		panel.add(przycisk1d);
		
		przycisk1d.setToolTipText("Dzień");
		przycisk1d.setIcon(new ImageIcon(OknoWykresow.class.getResource("/res/wykres/1D.png")));
		przycisk1d.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if(przycisk1d.isSelected()){
					przycisk30d.setSelected(false);
					przycisk1h.setSelected(false);
					btnTime.setEnabled(false);
					okres=Okres.dzien;
					metadaneWykresu.setZagregowane(false);
					odswiezMetadaneDaty();
					pobierzDaneIOdswiezwykres();
				}else{
					przycisk1d.setSelected(true);
					if(isZoomed()){
						chartPanel.restoreAutoBounds();
					}else{
						pobierzDaneIOdswiezwykres();
					}
				}
			}
		});
		// Day is the initial period, matching okres as set in init; the time button is disabled
		// below for the same reason.
		przycisk1d.setSelected(true);
		przycisk1d.setMargin(new Insets(0, 0, 0, 0));
		
		przycisk1h = new JToggleButton("");
		panel.add(przycisk1h);
		przycisk1h.setToolTipText("Godzina");
		przycisk1h.setIcon(new ImageIcon(OknoWykresow.class.getResource("/res/wykres/1H.png")));
		przycisk1h.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				if(przycisk1h.isSelected()){
					przycisk30d.setSelected(false);
					przycisk1d.setSelected(false);
					btnTime.setEnabled(true);
					okres=Okres.godzina;
					metadaneWykresu.setZagregowane(false);
					odswiezMetadaneDaty();
					pobierzDaneIOdswiezwykres();
				}else{
					przycisk1h.setSelected(true);
					if(isZoomed()){
						chartPanel.restoreAutoBounds();
					}else{
						pobierzDaneIOdswiezwykres();
					}
				}
			}
		});
		przycisk1h.setMargin(new Insets(0, 0, 0, 0));
		panel.add(btnCal);
		btnTime.setEnabled(false);
		panel.add(btnTime);
		panel.add(btnNastepny);
		
		
		TitledBorder titlePanelPrzyciskow = BorderFactory.createTitledBorder("");
    	panel_menu.setBorder( titlePanelPrzyciskow );
		
		panel_wyj = new JPanel();
		panel_wyj.setBackground(Color.WHITE);
		panel_menu.add(panel_wyj, BorderLayout.EAST);
		btnMenu = new JButton("");
		
		panel_wyj.add(btnMenu);
		btnMenu.setToolTipText("Podręczne menu");
		btnMenu.setIcon(new ImageIcon(OknoWykresow.class.getResource("/res/wykres/Menu.png")));
		
		btnPowrot = new JButton("");
		panel_wyj.add(btnPowrot);
		btnPowrot.setToolTipText("Powrót do ekranu głównego");
		btnPowrot.setIcon(new ImageIcon(OknoWykresow.class.getResource("/res/wykres/Powrot.png")));
		
		panel_na_wykres = new JPanel();
		panel_na_wykres.setToolTipText("");
		panel_na_wykres.setBackground(Color.WHITE);
		this.add(panel_na_wykres, BorderLayout.CENTER);
		panel_na_wykres.setLayout(new BorderLayout(0, 0));
	}
    
    
    /**
     * Compares each axis's visible range with the range its data spans, and reports true when any
     * of four tests holds: x lower bound >= data lower bound, x upper bound <= data upper bound,
     * and the same two tests for y. Example: data x spans 100–200 and the axis shows 95–205 (y
     * likewise padded), so every test fails and the result is false. With no chart yet, or no
     * data on an axis, the result is false.
     */
    protected boolean isZoomed() {
    	if(chart==null){
    		return false;
    	}
    	XYPlot xyplot = (XYPlot)chart.getPlot();
    	 
    	ValueAxis xAxis = xyplot.getDomainAxis();
    	ValueAxis yAxis = xyplot.getRangeAxis();
    	
    	Range xAxisDataRange = xyplot.getDataRange(xAxis);
    	Range xAxisRange = xAxis.getRange();
    	
    	Range yAxisDataRange = xyplot.getDataRange(yAxis);
    	Range yAxisRange = yAxis.getRange();
    	
    	if(xAxisDataRange==null || yAxisDataRange==null){
    		return false;
    	}
    	if(xAxisRange.getLowerBound()>=xAxisDataRange.getLowerBound() || xAxisRange.getUpperBound()<=xAxisDataRange.getUpperBound() ||
    			yAxisRange.getLowerBound()>=yAxisDataRange.getLowerBound() || yAxisRange.getUpperBound()<=yAxisDataRange.getUpperBound()){
        	return true;
    	}else{
    		return false;
    	}
	}


	/**
	 * Builds the layout via this(), then selects the registers whose ids appear in the default
	 * string. The request starts with no start or end and without aggregation; init fills in the
	 * window and loads the first chart.
	 */
	public OknoWykresow(DaneRozkazuListaRejestrow listaRejestrow, Panel_PZD panelPZD, DaneRozkazuIdSterownika idSterownika, String domyslneRejestry) {
    	this();
    	this.listaRejestrow = listaRejestrow; 
    	this.panelPZD=panelPZD;
    	
    	this.domyslneRejestry=new DomyslneRejestry();
    	this.domyslneRejestry.fromString(domyslneRejestry);
    	
    	ArrayList<Rejestr> lista = new ArrayList<Rejestr>();
    	for(Rejestr rej:listaRejestrow.getListaRejestrow()){
    		if(this.domyslneRejestry.contains(rej.getIdRejestru())){
    			lista.add(rej);
    		}
    	}
    	// When none of the stored defaults match a register, every register is shown instead of an
    	// empty chart.
    	if(lista.isEmpty()){
    		lista= listaRejestrow.getListaRejestrow();
    	}
    	
    	// The null start and end are filled in by odswiezMetadaneDaty, called from init before the
    	// first request is sent.
    	metadaneWykresu = new DaneRozkazuPytanieODaneDoWykresu(lista, null, null, false, idSterownika);
    	
    	init();
    }

	/**
	 * Sizes the chart area 50 px narrower and 150 px shorter than panelPZD, and selects the day
	 * period. It anchors one hour before now and loads on the calling thread, so constructing this
	 * panel waits for the server's reply.
	 */
	protected void init() {
		panel_na_wykres.setPreferredSize(new Dimension(panelPZD.getSize().width-50,panelPZD.getSize().height-150));
		
		okres=Okres.dzien;
    	Calendar c = Calendar.getInstance(); //biezaca data i czas
    	c.setTime(new Date());
    	c.add(Calendar.HOUR_OF_DAY, -1);
    	setDateAndTimeWithoutLoading(c.getTime());
	}

	@Deprecated
	protected void przyciskIdzDo() {
		JPanel panelID = new JPanel();
		JTextField tf = new JTextField();
		panelID.add(tf);
		
		JCalendarButton cb = new JCalendarButton();
		panelID.add(cb);
		
		Object[] params = {"Podaj datę w formacie dd-mm-rrrr", tf};
		int n = JOptionPane.showConfirmDialog(this,params,"Idź do...", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
		if(n == JOptionPane.OK_OPTION){
			DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
			try {
				startDate = dateFormat.parse(tf.getText());
				
				//ustaw godzine na 12:00
		    	Calendar c = Calendar.getInstance();
		    	c.setTime(startDate);
		    	c.set(Calendar.HOUR_OF_DAY, 12);
		    	startDate = c.getTime();
				
				
				// A date in the future is replaced by the current moment, so the window never
				// starts ahead of the data.
				if(startDate.after(new Date())){
					startDate = new Date();
				}
				odswiezMetadaneDaty();
				pobierzDane();
				odswiezWykres();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Moves startDate back by one unit of the current period with Calendar arithmetic, which
	 * handles months of different lengths: 31 March minus one month gives the last day of
	 * February. setDateAndTime then reloads in the background.
	 */
	protected void przyciskPoprzedni() {
		Calendar c = Calendar.getInstance(); 
	    c.setTime(startDate);
	    switch (okres) {
		case miesiac:
			c.add(Calendar.MONTH, -1);
			break;
		case dzien:
			c.add(Calendar.DAY_OF_MONTH, -1);
			break;
		case godzina:
			c.add(Calendar.HOUR_OF_DAY, -1);
			break;
		default:
			break;
	    }
	    setDateAndTime(c.getTime());
	}
	
	/**
	 * Moves forward by one period and caps the result at now; setDateAndTime then caps it again at
	 * one hour before now. Example in day mode: start today 10:00, now 12:30; plus one day gives
	 * tomorrow 10:00, which is capped to 12:30 and then to 11:30.
	 */
	protected void przyciskNastępny() {
		Calendar c = Calendar.getInstance(); 
	    c.setTime(startDate); 
	    switch (okres) {
		case miesiac:
			c.add(Calendar.MONTH, 1);
			break;
		case dzien:
			c.add(Calendar.DAY_OF_MONTH, 1);
			break;
		case godzina:
			c.add(Calendar.HOUR_OF_DAY, 1);
			break;
		default:
			break;
	    }
	    
	    if(c.getTime().after(new Date())){
			c.setTime(new Date());
		}
	    
	    setDateAndTime(c.getTime());
	}
	
	/**
	 * Does nothing until data has been loaded. The suggested file name is the description of the
	 * controller selected in the main window plus the formatted startDate; outside month mode each
	 * listed month name is replaced by its second form, exactly as in the chart title.
	 */
	protected void eksportDoCSV() {
		fc.setFileFilter(new FiltrPlikow());
		
		if(daneDoWykresu != null){
	        SimpleDateFormat format;
	        String tytul;
	        switch (okres) {
			case miesiac:
				format = new SimpleDateFormat("MMMM yyyy");
				break;
			case dzien:
				format = new SimpleDateFormat("dd MMMM yyyy");
				break;
			case godzina:
				format = new SimpleDateFormat("dd MMMM yyyy HH:mm");
				break;
			default:
				format = new SimpleDateFormat("dd MMMM yyyy");
				break;
			}
	        
	        tytul = ((DaneRozkazuDaneSterownika)panelPZD.oknoGlowne.listaSterownikow.getSelectedValue()).getOpis() + " - "+ format.format(startDate);   
	        
	        if(okres!= Okres.miesiac){
		        tytul = tytul.replaceAll("styczeń", "stycznia");
				tytul = tytul.replaceAll("luty", "lutego");
				tytul = tytul.replaceAll("marzec", "marca");
				tytul = tytul.replaceAll("kwiecień", "kwietnia");
				tytul = tytul.replaceAll("maj", "maja");
				tytul = tytul.replaceAll("czerwiec", "czerwca");
				tytul = tytul.replaceAll("lipiec", "lipca");
				tytul = tytul.replaceAll("sierpień", "sierpnia");
				tytul = tytul.replaceAll("wrzesień", "września");
				tytul = tytul.replaceAll("październik", "października");
				tytul = tytul.replaceAll("listopad", "listopada");
				tytul = tytul.replaceAll("grudzień", "grudnia");
	        }
	        
	        fc.setSelectedFile(new File( tytul + ".csv"));
	        
	        int returnVal = fc.showSaveDialog(this);
	
	        if (returnVal == JFileChooser.APPROVE_OPTION) {
	        	File file = fc.getSelectedFile();
	        	
	            try (FileWriter fw =new FileWriter(file)) {
	            	
	            	//wyciągnij wszystkie czasy ze wszystkich serii
	            	TreeMap<Date, Boolean> daneCzasu = new TreeMap<Date, Boolean>();
	            	ArrayList<HashMap<Date, HistorycznaWartoscRejestru>> daneDoZapisu = new ArrayList<HashMap<Date,HistorycznaWartoscRejestru>>();
	            	
	            	fw.append("data;czas;");
	            	
	            	 // Only registers still in the current selection get a header column and a
	            	 // lookup map. Header and rows both follow the order of daneDoZapisu, so the
	            	 // columns stay aligned.
	            	 for(Map.Entry<Integer,  ArrayList<HistorycznaWartoscRejestru>> entry : daneDoWykresu.getDane().entrySet()){
	            		 Rejestr rejestr = listaRejestrow.getRejestr(entry.getKey());
	            		 if(metadaneWykresu.getListaIdRejestrow().contains(rejestr)){
	            			 //zapamiętaj wszystkie czasy
	            			 HashMap<Date, HistorycznaWartoscRejestru> tempRejestrMap= new HashMap<Date, HistorycznaWartoscRejestru>();
	            			 fw.append(rejestr.getNazwaRejestru());
	            			 fw.append(";");
	            			 for(HistorycznaWartoscRejestru wartosc:entry.getValue()){
	            				 // A later sample with the same timestamp replaces the earlier one
	            				 // in this register's map.
	            				 tempRejestrMap.put(wartosc.getDataZapisaniaWrtosci(), wartosc);
	            				 daneCzasu.put(wartosc.getDataZapisaniaWrtosci(), true);
	            			 }
	            			 daneDoZapisu.add(tempRejestrMap);
	            		 }
	            		 
	            	 }
	            	 fw.append("\n");
	            	 // Each row holds the date and time as two columns, then one field per
	            	 // register: the value with one decimal, or empty when that register has no
	            	 // sample at exactly this instant. The semicolon separator keeps locale
	            	 // decimal commas from splitting fields.
	            	 for(Date key:daneCzasu.keySet()){
	            		 SimpleDateFormat formatCzas = new SimpleDateFormat("dd-MM-yyyy;HH:mm:ss");
	            		 fw.append(formatCzas.format(key));
	            		 fw.append(";");
	            		 for(HashMap<Date, HistorycznaWartoscRejestru> rejestrMap:daneDoZapisu){
	            			 HistorycznaWartoscRejestru wartosc = rejestrMap.get(key);
	            			 if(wartosc!=null){
	            				fw.append(String.format("%.1f", Double.valueOf(wartosc.getSformatowanaWartoscRejestru())));
	            			 }
	            			 fw.append(";");
	            		 }
	            		 fw.append("\n");
		    			 
	            	 }
	            	fw.flush();
	            	fw.close();
					
				} catch (IOException e) {
					e.printStackTrace();
					JOptionPane.showMessageDialog(this, "Nie udało się zapisać pliku " + file.getName(), "Błąd", JOptionPane.ERROR_MESSAGE);
				}

	        }
		}
	}

	/**
	 * Shows one checkbox per register, ticked when the register is in the current selection. On
	 * OK, the ticked boxes become both the new selection and the new defaults, and the defaults
	 * are sent to the server.
	 */
	protected void przyciskDane() {
		ArrayList<Object> listaSt = new ArrayList<Object>();
		String message = "Wybierz wyświetlane rejestry:";

        listaSt.add(message);
        
        for(Rejestr rej:listaRejestrow.getListaRejestrow()){
        	JCheckBox cb = new JCheckBox(rej.getNazwaRejestru());
        	if(metadaneWykresu.getListaIdRejestrow().contains(rej)){
        		cb.setSelected(true);
        	}else{
        		cb.setSelected(false);
        	}
        	listaSt.add(cb);
        	}

        int n = JOptionPane.showConfirmDialog(this, listaSt.toArray(), "Rejestry", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        if (n == JOptionPane.OK_OPTION){
        	ArrayList<Rejestr> nowaListaRejestrow= new ArrayList<Rejestr>();
        	domyslneRejestry= new DomyslneRejestry();
        	// Index 0 of listaSt is the message string, so checkbox i corresponds to register i-1
        	// in getListaRejestrow().
        	for (int i =1; i<listaSt.size(); i++){
        		if(((JCheckBox)listaSt.get(i)).isSelected()){
        			nowaListaRejestrow.add(listaRejestrow.getListaRejestrow().get(i-1));
        			domyslneRejestry.add(listaRejestrow.getListaRejestrow().get(i-1).getIdRejestru());
        		}
        	}
        	//wyślij informację o domyślnych rejestrach do serwera
        	panelPZD.serwer.wyslijZenretia(WyslijZenretia.WyslanieDomyslnychRejestrow(
        			new DaneRozkazuDomyslneRejestry(domyslneRejestry.toString(), metadaneWykresu.getIdSterownika(), 
        					new DaneRozkazuIdUzytkownika(panelPZD.idUzytkownika))));
        	// The server's reply to the defaults message is read and not inspected, so it is not
        	// left waiting for the next read.
        	panelPZD.serwer.odbierzZenretia();
        	
        	
        	
        	// A reload is needed only when some newly ticked register was not selected before.
        	// When registers are only removed, the cached daneDoWykresu is redrawn, because
        	// stworzDataset filters by the selection. An empty selection gives the "Brak danych"
        	// view.
        	boolean trzebaPobrac=false;
        	for(Rejestr rej : nowaListaRejestrow){
        		if(!metadaneWykresu.getListaIdRejestrow().contains(rej)){
        			trzebaPobrac=true;
        		}
        	}
        	metadaneWykresu.setListaIdRejestrow(nowaListaRejestrow);
        	if(trzebaPobrac){
            	pobierzDaneIOdswiezwykres();
        	}else{
        		odswiezWykres();
        	}
        }
		
	}

	/**
	 * Derives the window from startDate and okres. The start is the first day of the month (month
	 * mode) or midnight (day mode) at second 0 and millisecond 1, or the start hour and minute in
	 * hour mode. The end is the month's last day or the same day at 23:59 (hour mode keeps the
	 * start time), then one hour later at second 59, millisecond 999. Example, day mode, startDate
	 * 5 May 14:20: start 5 May 00:00:00.001, end 6 May 00:59:59.999. Hour mode, 14:20: start
	 * 14:20:00.001, end 15:20:59.999.
	 */
	private void odswiezMetadaneDaty() {
		Date poczatek = new Date();
		Date koniec = new Date();
		Calendar cal= Calendar.getInstance();
		cal.setTime(startDate);
		
		if(okres==Okres.miesiac){
	    	cal.set(Calendar.DAY_OF_MONTH, 1);
		}
		if(okres==Okres.miesiac||okres==Okres.dzien){
			cal.set(Calendar.HOUR_OF_DAY, 0);
	    	cal.set(Calendar.MINUTE,0);
		}
    	cal.set(Calendar.SECOND, 0);
    	cal.set(Calendar.MILLISECOND, 1);
		poczatek = cal.getTime();
		
		cal= Calendar.getInstance();
		cal.setTime(startDate);
		if(okres==Okres.miesiac){
			cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
		}
		
		if(okres==Okres.miesiac||okres==Okres.dzien){
	    	cal.set(Calendar.HOUR_OF_DAY, 23);
			cal.set(Calendar.MINUTE,59);
		}
		cal.add(Calendar.HOUR_OF_DAY, 1);
		
		cal.set(Calendar.SECOND, 59);
		cal.set(Calendar.MILLISECOND, 999);
		
		koniec = cal.getTime();
		
		metadaneWykresu.setPoczatek(poczatek);
		metadaneWykresu.setKoniec(koniec);

		// The next button is disabled once the window's end lies in the future.
		if(koniec.after(new Date())){
			btnNastepny.setEnabled(false);
		}else{
			btnNastepny.setEnabled(true);
		}
	}

	/**
	 * Sends a request built from metadaneWykresu and blocks until the reply arrives. A reply of
	 * type 24 replaces daneDoWykresu. A type-14 reply flagged as an error is logged, shown in a
	 * dialog and clears the data. Any other reply, or a type-14 reply without the error flag,
	 * leaves daneDoWykresu unchanged; a null reply clears it.
	 */
	public void pobierzDane() {
		panelPZD.serwer.wyslijZenretia(WyslijZenretia.PytanieODaneDoWykresu(new DaneRozkazuPytanieODaneDoWykresu(metadaneWykresu)));
		Zenretia_2 odp=panelPZD.serwer.odbierzZenretia();
		if(odp != null){
			if(odp.getTypRozkazu() == TypRozkazu.WyslanieDanychDoWykresu){
				daneDoWykresu=(DaneRozkazuDaneDoWykresu)odp.getDane();
			}else{
				if(odp.getTypRozkazu()==TypRozkazu.Potwierdzenie){
					if(((DaneRozkazuPotwierdzenie)odp.getDane()).isBlad()){
						panelPZD.log(KodyBledow.toString(((DaneRozkazuPotwierdzenie)odp.getDane()).getKodBledu()));
						JOptionPane.showMessageDialog(this, KodyBledow.toString(((DaneRozkazuPotwierdzenie)odp.getDane()).getKodBledu()), "Błąd", JOptionPane.ERROR_MESSAGE);
						daneDoWykresu=null;
					} 
				}
			}
		}else{
			daneDoWykresu=null;
		}
	}
	
	/**
	 * Rebuilds the chart from scratch each time: dataset, title, theme, styling, a new ChartPanel,
	 * popup menu, mouse handling and the crosshair label listener. It then swaps the centre
	 * panel's content. When daneDoWykresu is null, nothing changes.
	 */
	private void odswiezWykres(){
		if(daneDoWykresu!=null){	
			final TimeSeriesCollection dataset = stworzDataset(daneDoWykresu);

	        String tytul;
	        SimpleDateFormat format;
	        switch (okres) {
			case miesiac:
				format = new SimpleDateFormat("MMMM yyyy");
				break;
			case dzien:
				format = new SimpleDateFormat("dd MMMM yyyy");
				break;
			case godzina:
				format = new SimpleDateFormat("dd MMMM yyyy HH:mm");
				break;
			default:
				format = new SimpleDateFormat("dd MMMM yyyy");
				break;
			}
	        
	        tytul = ((DaneRozkazuDaneSterownika)panelPZD.oknoGlowne.listaSterownikow.getSelectedValue()).getOpis() + " - "+ format.format(startDate);   
	        
	        if(okres!= Okres.miesiac){
		        tytul = tytul.replaceAll("styczeń", "stycznia");
				tytul = tytul.replaceAll("luty", "lutego");
				tytul = tytul.replaceAll("marzec", "marca");
				tytul = tytul.replaceAll("kwiecień", "kwietnia");
				tytul = tytul.replaceAll("maj", "maja");
				tytul = tytul.replaceAll("czerwiec", "czerwca");
				tytul = tytul.replaceAll("lipiec", "lipca");
				tytul = tytul.replaceAll("sierpień", "sierpnia");
				tytul = tytul.replaceAll("wrzesień", "września");
				tytul = tytul.replaceAll("październik", "października");
				tytul = tytul.replaceAll("listopad", "listopada");
				tytul = tytul.replaceAll("grudzień", "grudnia");
	        }
	        
	        // The theme is set on ChartFactory globally, so it applies to every chart the factory
	        // creates afterwards, not just this one.
	        ChartFactory.setChartTheme(new StandardChartTheme("JFree/Shadow", true)); //ustawia motyw wykresu
	        chart = ChartFactory.createTimeSeriesChart(tytul, "Czas", "Wartość", dataset, true, false, false);
	        
	        
	        chart = wypelnijWykres(chart);
	        
			chartPanel = new ChartPanel(chart);
			chartPanel.setPreferredSize(new Dimension(panelPZD.getSize().width-50,panelPZD.getSize().height-150));
			panel_na_wykres.setPreferredSize(chartPanel.getPreferredSize());
			
			
			// Enables drag-to-zoom; the second argument false draws the zoom rectangle as an
			// outline instead of filling it.
			chartPanel.setMouseZoomable(true, false);
			 menuPodreczne = chartPanel.getPopupMenu();
			 // Removes the first default popup entry and puts the CSV export item in its place at
			 // index 0.
			 menuPodreczne.remove(0);
			 JMenuItem mi =new JMenuItem("Eksportuj do CSV");
			 mi.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg0) {
					eksportDoCSV();
					
				}
			});
			 menuPodreczne.add(mi, 0);
			 
			 // The listener of the previous rebuild is removed, so one click shows the menu once.
			 for(ActionListener l : btnMenu.getActionListeners()){
				 btnMenu.removeActionListener(l);
			 }
			 btnMenu.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					menuPodreczne.show(btnMenu, btnMenu.getBounds().width, 0);
				}
			});
			 // A double click undoes any zoom by restoring the auto-computed ranges; consume()
			 // keeps the same event from being handled twice.
			 chartPanel.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					if (e.getClickCount() == 2 && !e.isConsumed()) {
						e.consume();
						chartPanel.restoreAutoBounds();
					}
				}
			});
			 
			 chart.addProgressListener(new ChartProgressListener() {

				public void chartProgress(ChartProgressEvent event) {
					if (event.getType() != ChartProgressEvent.DRAWING_FINISHED) {
	                return;
		            }
					if (labelUpdate) {
			            // Prevent an endless update loop
			            labelUpdate = false;
			            return;
			        }
			     // Show the value under the crosshair as an annotation
					XYPlot xyplot = (XYPlot) chart.getPlot();
					TimeSeriesCollection xydataset = (TimeSeriesCollection) xyplot.getDataset();
					// A crosshair value pair of 0 and 0 is treated as "no crosshair yet", and no
					// label is drawn.
					double d = xyplot.getDomainCrosshairValue();
					double r = xyplot.getRangeCrosshairValue();
					
					if(d!=0 || r!=0){
						// -1 stays as the name when no series has an item whose value and period
						// middle exactly equal the crosshair values. When several series match,
						// the last one wins.
						Comparable SerieName=-1;
						Date data = new Date((long) d);
						Iterator<TimeSeries> itr = xydataset.getSeries().iterator();
						while(itr.hasNext()){
							TimeSeries timeSeries = itr.next();
							boolean finded=false;
							for(Object dataItem: timeSeries.getItems()){
								if(((TimeSeriesDataItem)dataItem).getValue().doubleValue()==r && ((TimeSeriesDataItem)dataItem).getPeriod().getMiddleMillisecond()==d){
									finded=true;
									break;
								}
							}
							
							if (finded){
								SerieName=timeSeries.getKey();
							}
						}
						
						XYItemRenderer renderer=xyplot.getRenderer();
						
						Paint paint=renderer.getSeriesPaint(xydataset.indexOf(SerieName));
						if(annotation!=null)xyplot.removeAnnotation(annotation);
						SimpleDateFormat format;
				        switch (okres) {
						case miesiac:
							format = new SimpleDateFormat("dd MMM HH:mm");
							break;
						case dzien:
							format = new SimpleDateFormat("HH:mm");
							break;
						case godzina:
							format = new SimpleDateFormat("HH:mm");
							break;
						default:
							format = new SimpleDateFormat("HH:mm");
							break;
						}
				        
						// The label holds the series key, the crosshair time in the period's
						// format, and the raw value.
						String text = SerieName.toString() + " "+   format.format(d) + " " + r;
						annotation = new XYTextAnnotation(text, d, r);
						//set annotation location
				        ValueAxis xAxis = xyplot.getDomainAxis();
				        ValueAxis yAxis = xyplot.getRangeAxis();
				        // The anchor is chosen so the text grows towards the centre of the plot.
				        // Example: x axis 0–100 and d=30 gives the left half; y axis 0–10 and r=8
				        // gives the upper half, so TOP_LEFT makes the text hang right and down
				        // from the point.
				        if ( (xAxis.getRange().getUpperBound() - xAxis.getRange().getLowerBound())/2 + xAxis.getRange().getLowerBound() > d) {
				            // point in the left half of the chart
				            if ( (yAxis.getRange().getUpperBound() - yAxis.getRange().getLowerBound())/2 + yAxis.getRange().getLowerBound() > r) {
				            	annotation.setTextAnchor(TextAnchor.BOTTOM_LEFT);
				            }
				            else {
				            	annotation.setTextAnchor(TextAnchor.TOP_LEFT);
				            }
				        }
				        else {
				            // point in the right half of the chart
				            if ((yAxis.getRange().getUpperBound() - yAxis.getRange().getLowerBound())/2 + yAxis.getRange().getLowerBound() > r) {
				            	annotation.setTextAnchor(TextAnchor.BOTTOM_RIGHT);
				            }
				            else {
				            	annotation.setTextAnchor(TextAnchor.TOP_RIGHT);
				            }
				        }
				        annotation.setFont(new Font("SansSerif", Font.PLAIN, 12));
				    	annotation.setBackgroundPaint(Color.white);
				    	annotation.setOutlineStroke( new BasicStroke( 1.0f ) );
				    	annotation.setOutlinePaint(paint);
				    	annotation.setOutlineVisible(true);
				    	annotation.setPaint(Color.black);
				        
				        xyplot.addAnnotation(annotation);

				        labelUpdate = true;
					}
				}
			 });
		
			
			
			// The old chart or placeholder is removed before the new content is added below.
			panel_na_wykres.removeAll();
			panel_na_wykres.revalidate();
			panel_na_wykres.repaint();
			// Zero series means no selected register returned any sample. The title and a grey
			// "Brak danych" label are then shown instead of an empty plot.
			if(dataset.getSeriesCount()==0){
				JPanel panelDoCentrowania = new JPanel();
				panelDoCentrowania.setLayout(new GridBagLayout());
				panelDoCentrowania.setBackground(panel_na_wykres.getBackground());
				
				JPanel panelDoCentrowania2 = new JPanel();
				panelDoCentrowania2.setLayout(new GridBagLayout());
				panelDoCentrowania2.setBackground(panel_na_wykres.getBackground());
				
				JLabel label = new JLabel("Brak danych");
				label.setFont(new Font("SansSerif", Font.BOLD, 28));
				label.setForeground(Color.gray);
				label.setAlignmentX(JLabel.CENTER_ALIGNMENT);
				
				JLabel labelTitle = new JLabel(tytul);
				labelTitle.setFont(chart.getTitle().getFont());
				labelTitle.setForeground(Color.black);
				labelTitle.setAlignmentX(JLabel.CENTER_ALIGNMENT);
	
				panelDoCentrowania.add(labelTitle, new GridBagConstraints());
				panelDoCentrowania2.add(label, new GridBagConstraints());
				panel_na_wykres.add(panelDoCentrowania, BorderLayout.NORTH);
				panel_na_wykres.add(panelDoCentrowania2, BorderLayout.CENTER);
			}else{
				panel_na_wykres.add(chartPanel, BorderLayout.CENTER);
			}
		}

	}


	/**
	 * Adds one series for each returned register that is still selected, skipping registers whose
	 * series came out empty.
	 */
	private TimeSeriesCollection stworzDataset(DaneRozkazuDaneDoWykresu dane) {
		TimeSeriesCollection dataset = new TimeSeriesCollection();
		
		 for(Map.Entry<Integer,  ArrayList<HistorycznaWartoscRejestru>> entry : dane.getDane().entrySet()){
				 Rejestr rejestr = listaRejestrow.getRejestr(entry.getKey());
			 if(metadaneWykresu.getListaIdRejestrow().contains(rejestr)){
				 TimeSeries seria = stworzSerie(entry.getKey(), entry.getValue());
				 if(seria!=null){
					 dataset.addSeries(seria);
				 }
			 }
		 }
		 dataset.setDomainIsPointsInTime(true);
		return dataset;
	}

	/**
	 * Builds a millisecond-precision series named after the register. For registers where
	 * isZapisRoznicowy() is true, it draws steps instead of slopes. Example: 10 at 12:00 and 15 at
	 * 12:05 give the points 12:00→10, 12:04:59.999→10 and 12:05→15. TimeSeries.add rejects a
	 * second item for a period already present, so duplicate timestamps raise a SeriesException. A
	 * series with no items is logged and returned as null.
	 */
	private TimeSeries stworzSerie(Integer key, ArrayList<HistorycznaWartoscRejestru> value) {
		Rejestr rejestr = listaRejestrow.getRejestr(key);
		TimeSeries seria = new TimeSeries(rejestr.getNazwaRejestru(), Millisecond.class ); //możliwe inne klasy sekund, milisekund, lat

		HistorycznaWartoscRejestru poprzedniaWartosc=null;
		for(HistorycznaWartoscRejestru wartosc:value){
			
			if(rejestr.isZapisRoznicowy()){
				if( poprzedniaWartosc !=null){
					// poprzednia wartość trwa do milisekundy przed nową
					Calendar c = Calendar.getInstance(); 
				    c.setTime(wartosc.getDataZapisaniaWrtosci());
				    c.add(Calendar.MILLISECOND, -1);
					seria.add(new Millisecond(c.getTime()), poprzedniaWartosc.getSformatowanaWartoscRejestru());
				}
			}
			
			
			seria.add(new Millisecond(wartosc.getDataZapisaniaWrtosci()), wartosc.getSformatowanaWartoscRejestru());
			poprzedniaWartosc=wartosc;
		}
		
		if(seria.getItemCount()==0){
			panelPZD.log("pusta seria"+seria.getKey());
			seria=null;
		}
		
		return seria;
	}
	
	
	private JFreeChart wypelnijWykres(JFreeChart chart) {
		chart.setBackgroundPaint(Color.white);
		
		final XYPlot plot = chart.getXYPlot();

		plot.setBackgroundPaint(Color.white);
		plot.setDomainGridlinePaint(Color.lightGray);
		plot.setRangeGridlinePaint(Color.lightGray);
		plot.setDomainCrosshairVisible(true);
		plot.setRangeCrosshairVisible(true);
		final NumberAxis yAxis = ((NumberAxis)plot.getRangeAxis());
		
		// The y axis picks the smallest of these steps that fits its labels. Steps of 1 and above
		// use whole-number labels; 0.5, 0.2 and 0.1 show one decimal.
		final TickUnits ts = new TickUnits();
		
		final DecimalFormat df1 = new DecimalFormat("0");
		final DecimalFormat df2 = new DecimalFormat("0.0");
		
		ts.add(new NumberTickUnit(1000.0, df1));
		ts.add(new NumberTickUnit(500.0, df1));
		ts.add(new NumberTickUnit(200.0, df1));
		ts.add(new NumberTickUnit(100.0, df1));
		ts.add(new NumberTickUnit(50.0, df1));
		ts.add(new NumberTickUnit(20.0, df1));
		ts.add(new NumberTickUnit(10.0, df1));
		ts.add(new NumberTickUnit(5.0, df1));
		ts.add(new NumberTickUnit(2.0, df1));
		ts.add(new NumberTickUnit(1.0, df1));
		ts.add(new NumberTickUnit(0.5, df2));
		ts.add(new NumberTickUnit(0.2, df2));
		ts.add(new NumberTickUnit(0.1, df2));
		
		yAxis.setStandardTickUnits(ts);
		
		XYItemRenderer r = plot.getRenderer();
		
		BasicStroke wideLine = new BasicStroke(2.5f);
		
		// With auto-populating of series strokes turned off, the 2.5 px base stroke is used for
		// every series.
		r.setBaseStroke(wideLine);
		((AbstractRenderer) r).setAutoPopulateSeriesStroke(false);
		
		// Month mode swaps the default date axis for a PeriodAxis with day labels and hourly
		// auto-range. Day and hour modes keep the default DateAxis unchanged.
		DateAxis axis = (DateAxis) plot.getDomainAxis();
		switch (okres) {
		case miesiac:
			PeriodAxis periodaxis = new PeriodAxis("Czas");
			periodaxis.setLabelFont(axis.getLabelFont());
			periodaxis.setTickLabelFont(axis.getTickLabelFont());
			periodaxis.setTickLabelPaint(axis.getTickLabelPaint());
			periodaxis.setLabelPaint(axis.getLabelPaint());
			
			periodaxis.setAutoRange(true);
			periodaxis.setAutoRangeTimePeriodClass(Hour.class);
			
			periodaxis.setMajorTickTimePeriodClass(Day.class);
			// 4 h × 3,600,000 ms = 14,400,000 ms, so zooming cannot narrow the axis below four
			// hours.
			periodaxis.setAutoRangeMinimumSize(4*60*60*1000L); //minimalny zakres: 4 godziny
			
			//etykiety osi X
			periodaxis.setLabelInfo(new PeriodAxisLabelInfo[] {
	              new PeriodAxisLabelInfo(Day.class, new SimpleDateFormat("dd MMM"),
	                      new RectangleInsets(2, 2, 2, 2), 
	                      periodaxis.getTickLabelFont(), 
	                      periodaxis.getTickLabelPaint(), 
	                      true, new BasicStroke(1.0f), Color.lightGray)});
			
			
			// Rebuilds the axis labels whenever the axis changes, unless xLabelUpdate is counting
			// down the events caused by its own previous update.
			periodaxis.addChangeListener(new AxisChangeListener() {
				public void axisChanged(AxisChangeEvent event) {
					if(xLabelUpdate>0){
						xLabelUpdate--;
					}else{
						xLabelUpdate=2;
						XYPlot xyplot = (XYPlot) chartPanel.getChart().getPlot();
						ValueAxis xAxis = xyplot.getDomainAxis();
						Range xAxisRange = xAxis.getRange();
						PeriodAxis pa = (PeriodAxis)event.getAxis();
						
						// przy zakresie krótszym niż 4 dni pokaż też godziny
						if (xAxisRange.getUpperBound()-xAxisRange.getLowerBound() < 4*24*60*60*1000L) {
							pa.setLabelInfo(new PeriodAxisLabelInfo[] {
									new PeriodAxisLabelInfo(Hour.class, new SimpleDateFormat("HH:30"),
											new RectangleInsets(2, 2, 2, 2),
											pa.getTickLabelFont(), pa.getTickLabelPaint(),
											true, new BasicStroke(1.0f),  Color.lightGray),
									new PeriodAxisLabelInfo(Day.class, new SimpleDateFormat("dd MMM"),
											new RectangleInsets(2, 2, 2, 2),
											pa.getTickLabelFont(), pa.getTickLabelPaint(),
											true, new BasicStroke(1.0f),  Color.lightGray)});
							pa.setMajorTickTimePeriodClass(Hour.class);
						} else {
							PeriodAxisLabelInfo[] periodAxisLabelInfos = new PeriodAxisLabelInfo[1];
							periodAxisLabelInfos[0] = new PeriodAxisLabelInfo(Day.class, new SimpleDateFormat("dd MMM"),
									new RectangleInsets(2, 2, 2, 2),
                                    pa.getTickLabelFont(), pa.getTickLabelPaint(),
                                    true, new BasicStroke(1.0f), Color.lightGray); 
							pa.setLabelInfo(periodAxisLabelInfos);
							pa.setMajorTickTimePeriodClass(Day.class);
						}
						
					}
				}
			});
			
			plot.setDomainAxis(periodaxis);
			break;
		case dzien:
			axis = (DateAxis) plot.getDomainAxis();
			break;
		case godzina:
			axis = (DateAxis) plot.getDomainAxis();
			
		default:
			break;
		}
		
		return chart;
	}
	
	/**
	 * Covers panelPZD with a loading image on its glass pane, then fetches on a background thread
	 * so the window keeps repainting while the server replies. The glass pane is hidden once the
	 * chart is rebuilt.
	 */
	protected void pobierzDaneIOdswiezwykres() {
		ladowanie = new ImagePanel("LADOWANIE.gif", new Dimension(200,200));
		ladowanie.setPreferredSize(new Dimension(200,200));
		ladowanie.setOpaque(false);
		panelPZD.setGlassPane(ladowanie);
		panelPZD.getGlassPane().setVisible(true);
		// pusty listener blokuje kliknięcia podczas ładowania
		panelPZD.getGlassPane().addMouseListener(new MouseListener() {
			
			public void mouseReleased(MouseEvent event) {
			}
			
			public void mousePressed(MouseEvent event) {
			}
			
			public void mouseExited(MouseEvent event) {
			}
			
			public void mouseEntered(MouseEvent event) {
			}
			
			public void mouseClicked(MouseEvent event) {
			}
		});
		// Loads of this window run one at a time; the chart is rebuilt on the event thread, and
		// the glass pane is hidden even when the fetch or the rebuild throws.
		new SwingWorker<Void, Void>(){
			@Override
			protected Void doInBackground() {
				synchronized (panelPZD.serwer) {
					pobierzDane();
				}
				return null;
			}
			@Override
			protected void done() {
				try {
					odswiezWykres();
				} finally {
					panelPZD.getGlassPane().setVisible(false);
				}
			}
		}.execute();
		
	}

	/**
	 * Caps the chosen moment at one hour before now. Example: now 12:30, chosen 12:10, stored
	 * 11:30. It then syncs both picker buttons, recomputes the window and reloads in the
	 * background.
	 */
	protected void setDateAndTime(Date dataICzas) {
		
		Calendar c = Calendar.getInstance(); 
	    c.setTime(new Date());
	    c.add(Calendar.HOUR_OF_DAY, -1);
	    if(dataICzas.after(c.getTime())){
	    	dataICzas=c.getTime();
	    }
	    
		startDate = dataICzas;
		btnCal.setTargetDate(dataICzas);
		btnTime.setTargetDate(dataICzas);
		odswiezMetadaneDaty();
		pobierzDaneIOdswiezwykres();
	}
	/**
	 * Same as setDateAndTime but loads on the calling thread without the loading overlay; init
	 * uses it for the first chart.
	 */
	protected void setDateAndTimeWithoutLoading(Date dataICzas) {
		
		Calendar c = Calendar.getInstance(); 
	    c.setTime(new Date());
	    c.add(Calendar.HOUR_OF_DAY, -1);
	    if(dataICzas.after(c.getTime())){
	    	dataICzas=c.getTime();
	    }
	    
		startDate = dataICzas;
		btnCal.setTargetDate(dataICzas);
		btnTime.setTargetDate(dataICzas);
		odswiezMetadaneDaty();
		pobierzDane();
		odswiezWykres();
	}
    
    
}
