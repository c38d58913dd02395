/*
 * Builds the Swing panel that stands in for one remote controller's front panel, with a simulated
 * LCD screen and image buttons, and sends each button press to the server. The constructor shows a
 * loading animation, packs the controller's LAN code into a 4-byte output buffer and starts the
 * receive thread. init() then replaces the animation with the screen and the buttons laid out from
 * a per-type .ini resource, and starts the refresh thread. Each click stores a key code in
 * Klawisz, and wyslijKlawisz() sends the buffer with that code. zakoncz() or zakonczBezRozkazu()
 * raise the stop flags on both threads.
 */
import Zenretia.DaneRozkazuDaneSterownika;
import Zenretia.DaneRozkazuDoSterownika;
import Zenretia.DaneRozkazuIdUzytkownika;
import Zenretia.DaneRozkazuIdentyfikacjaSterownika;
import Zenretia.WyslijZenretia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class OknoSterownika extends JPanel {

	private static final long serialVersionUID = 1L;
	/**
	 * Leaves the panel in its loading state; init() must run later to build the screen and
	 * buttons. The receive thread starts here, but the refresh thread is only created here and is
	 * started at the end of init(). A LAN code that is not a decimal number makes parseInt throw
	 * NumberFormatException out of this constructor.
	 */
	public OknoSterownika(int id_uzytkownika,DaneRozkazuDaneSterownika ster,Panel_PZD p){
		idUzytkownika=id_uzytkownika;
		daneSterownika=ster;
		serwer=p.serwer;
		panel_PZD=p;
		log("Ladowanie wygladu...");
		setBorder(BorderFactory.createRaisedBevelBorder());
		setLayout(new BorderLayout());
		// A null layout means every child added to tlo needs an explicit setBounds, or it stays
		// zero-sized and invisible.
		tlo=new JPanel(null);
		add(tlo);
		tlo.setLayout(null);
		tlo.setPreferredSize(new Dimension(GRID_SIZE*5+PANEL_LCD_SZER,GRID_SIZE*5));
		tlo.setBackground(KOLOR_TLA);

		loading=new ImagePanel("LADOWANIE.gif", new Dimension(200, 200));
		loading.setBackground(KOLOR_TLA);
		// Centres the 200x200 animation in tlo. With the default sizes tlo is 650x350, so the
		// image lands at (225, 75).
		loading.setBounds((int)tlo.getPreferredSize().getWidth()/2-100, (int)tlo.getPreferredSize().getHeight()/2-100, 200, 200);
		tlo.add(loading);

		nazwaSter=new JLabel("");
		nazwaSter.setBounds(100, 20, tlo.getPreferredSize().width-101, 20);
		tlo.add(nazwaSter);

		powrot=new JButton("Powrót");
		Dimension d=powrot.getPreferredSize();
		// Pins the button to the lower-left corner: y = 5*GRID_SIZE - 10 - button height, which is
		// 350 - 10 - h with the default grid.
		powrot.setBounds(10,GRID_SIZE*5-10-d.height, d.width,d.height);
		tlo.add(powrot);

		// kod LAN sterownika zapisany w dwoch pierwszych bajtach bufora
		int Haslo=Integer.parseInt(ster.getKodLAN());
		// The code goes into two bytes as high and low parts. For example, 1234 gives 1234/256 = 4
		// and 1234%256 = 210, which Java stores as the signed byte -46. Values outside 0..9999 are
		// replaced by two zero bytes after an error dialog.
		if((Haslo>=0)&&(Haslo<10000)){
			TCPbufferWyj[0]=(byte)(Haslo/256);
			TCPbufferWyj[1]=(byte)(Haslo%256);
		}else{
			TCPbufferWyj[0]=0;TCPbufferWyj[1]=0;
			JOptionPane.showMessageDialog(null, "Nieprawidłowy format hasła!", "ERROR", JOptionPane.ERROR_MESSAGE);
		}
		// Byte 2 is always zero here; byte 3 holds the key code and is filled at send time.
		TCPbufferWyj[2]=0;

		status=new DiodaStatusowa(tlo.getBackground());

		oknoTekstu=new EkranSterownika();

		// The receive thread gets this panel and the parent panel, so it can reach this object's
		// fields and methods such as init().
		watekOdbieraniaEkranu=new WatekOdbieraniaEkranu(this, p);
		watekOdswiezaniaEkranu=new WatekOdswiezaniaEkranu(oknoTekstu,this);
		watekOdbieraniaEkranu.start();
	}
	Panel_PZD panel_PZD;
	JPanel tlo;
	ObslugaSerwera serwer;
	/**
	 * Key code waiting to be sent. It is cleared after being copied into the buffer, so each press
	 * is sent once.
	 */
	byte Klawisz=0;
	/**
	 * Outgoing packet: bytes 0-1 hold the LAN code, byte 2 is zero and byte 3 holds the key code.
	 */
	byte[] TCPbufferWyj=new byte[4];
	DaneRozkazuDaneSterownika daneSterownika;
	int idUzytkownika;
	ImageButton KL_G,KL_D,KL_L,KL_P,KL_ESC,KL_OK,KL_PLUS,KL_MINUS,KL_F;
	DiodaStatusowa status;
	ImagePanel loading;
	JLabel nazwaSter;
	JPanel panelTekstu;
	JButton powrot;
	EkranSterownika oknoTekstu;
	WatekOdbieraniaEkranu watekOdbieraniaEkranu;
	WatekOdswiezaniaEkranu watekOdswiezaniaEkranu;
	String typSterownika;
    String nazwaSterownika;
	Properties param;
	String kl_prefix;

	/**
	 * KOLOR_TLA is per instance, but the layout sizes below are static. init() and dodajEkran()
	 * overwrite them, so every OknoSterownika in the process shares the most recently loaded
	 * values.
	 */
	public Color KOLOR_TLA=new Color(230,230,230);
	public static int GRID_SIZE=70;
	public static int BUTTON_SIZE=64;
    public static int EKRAN_LCD_WYS=110;
    public static int EKRAN_LCD_SZER=190;
    public static int PANEL_LCD_SZER=300;
    public static int EKRAN_LCD_PRZESUNIECIE_X=50;
    public static int EKRAN_LCD_PRZESUNIECIE_Y=110;
    public static int EKRAN_LCD_LICZBA_LINII=4;
    public static int EKRAN_LCD_LICZBA_ZNAKOW=16;
    /**
     * When true, wyslijKlawisz sends nothing, and Klawisz keeps its value until the next press
     * overwrites it.
     */
    public boolean brakAbonamentu=false;
    
    /**
     * Each key method sets a one-hot code (1, 2, 4, 8, 16 or 32) and sends it at once.
     */
    private void gora() {
		Klawisz=8;
		wyslijKlawisz();
	}
    private void dol() {
		Klawisz=2;
		wyslijKlawisz();
	}
    private void plus() {
		Klawisz=8;
		wyslijKlawisz();
	}
    private void minus() {
		Klawisz=2;
		wyslijKlawisz();
	}
    private void lewo() {
		Klawisz=4;
		wyslijKlawisz();
	}
    private void prawo() {
		Klawisz=32;
		wyslijKlawisz();
	}
    private void ok() {
		Klawisz=16;
		wyslijKlawisz();
	}
    private void esc() {
		Klawisz=1;
		wyslijKlawisz();
	}
    private void F() {
		Klawisz=4;
		wyslijKlawisz();
	}
    /**
     * Skipped entirely while brakAbonamentu is set. Any exception while building or sending the
     * command is caught and only logged, so a click never throws out of the mouse handler.
     */
    private void wyslijKlawisz(){
    	if(brakAbonamentu==false){
	    	try{
		    	String x;
				log("Wys\ufffdanie danych");
				// The key is copied before Klawisz is cleared, so the cleared value never reaches
				// the buffer.
				TCPbufferWyj[3]=Klawisz;
				if(Klawisz>0){
					Klawisz=0;
				}
				// bajty hasla nie trafiaja do logu
				x=new String(new byte[]{(byte) '*', (byte) '*', (byte) (TCPbufferWyj[2] + 48), (byte) (TCPbufferWyj[3] + 48)});
				// With byte 2 at 0 and key 8 this prints "**08"; key 16 prints '0' followed by
				// character 48+16.
				System.out.println(x);
				// A new 4-byte array is built for each send, so the command gets its own array
				// rather than the shared field.
				byte zTCPbuffer2[] =new byte[]{TCPbufferWyj[0], TCPbufferWyj[1], TCPbufferWyj[2], TCPbufferWyj[3]};
				// The packet goes out with the user id and the module id and slave address from
				// the controller data.
				serwer.wyslijZenretia(WyslijZenretia.WyslanieKoduDoSterownika(new DaneRozkazuDoSterownika(zTCPbuffer2, new DaneRozkazuIdUzytkownika(idUzytkownika),daneSterownika.getIdModulu(),daneSterownika.getAdresSlave())));
				System.out.println("Wyslalem o  "+System.currentTimeMillis());
	    	}catch(Exception error){
	    		log("B\u0142\u0105d wysy\u0142ania danych...");
	    	}
    	}
    }
    /**
     * Raises the stop flags on both threads, then tells the server to stop polling this
     * controller, identified by user id and controller id.
     */
    public void zakoncz(){
    	watekOdbieraniaEkranu.stop=true;
    	watekOdswiezaniaEkranu.stop=true;
    	this.serwer.wyslijZenretia(WyslijZenretia.ZakonczenieOdpytywaniaSterownika(new DaneRozkazuIdentyfikacjaSterownika(new DaneRozkazuIdUzytkownika(idUzytkownika),daneSterownika.getIdSterownika())));
   }
    /**
     * Same as zakoncz but sends no command, for callers where the server must not be told.
     */
    public void zakonczBezRozkazu(){
    	watekOdbieraniaEkranu.stop=true;
    	watekOdswiezaniaEkranu.stop=true;
   }

	/**
	 * Centres comp in a GRID_SIZE cell addressed by 1-based, possibly fractional coordinates. For
	 * example, with grid 70, a 64x64 button and x=2, y=3 the bounds start at (73, 143); x=2.5
	 * gives left 108.
	 */
	public void dodajPrzycisk(JPanel pane, Component comp, float x, float y){
		Dimension d=comp.getPreferredSize();
		comp.setBounds((int)(GRID_SIZE*(x-1))+(GRID_SIZE-d.width)/2,(int)(GRID_SIZE*(y-1))+(GRID_SIZE-d.height)/2,d.width,d.height);
		pane.add(comp);
	}
	/**
	 * Sizes the oknoTekstu field, not the comp argument, and adds no child to pane; the caller
	 * adds the screen itself.
	 */
	public void dodajEkran(JPanel pane, EkranSterownika comp, int liczba_linii, int liczba_zn){
		// Every character fewer than 16 takes 10 px from 190, and every line fewer than 4 takes 20
		// px from 110. For example, 20 characters give width 230 and 2 lines give height 70.
		EKRAN_LCD_SZER=190-(EKRAN_LCD_LICZBA_ZNAKOW-liczba_zn)*10;
		EKRAN_LCD_WYS=110-(EKRAN_LCD_LICZBA_LINII-liczba_linii)*20;
		// Centres the screen in the LCD column and the 5-cell height. With width 230, height 70
		// and the defaults, the offsets are (300-230)/2 = 35 and (350-70)/2 = 140.
		EKRAN_LCD_PRZESUNIECIE_X=(PANEL_LCD_SZER-EKRAN_LCD_SZER)/2;
		EKRAN_LCD_PRZESUNIECIE_Y=(GRID_SIZE*5-EKRAN_LCD_WYS)/2;
		oknoTekstu.setMaximumSize(new Dimension(EKRAN_LCD_SZER,EKRAN_LCD_WYS));
		oknoTekstu.setMinimumSize(new Dimension(EKRAN_LCD_SZER,EKRAN_LCD_WYS));
		oknoTekstu.setPreferredSize(new Dimension(EKRAN_LCD_SZER,EKRAN_LCD_WYS));
		// The extra 6 px leave room for the lowered bevel border around the screen.
		pane.setPreferredSize(new Dimension(EKRAN_LCD_SZER+6, EKRAN_LCD_WYS+6));
		Dimension d = pane.getPreferredSize();
		pane.setBounds(EKRAN_LCD_PRZESUNIECIE_X, EKRAN_LCD_PRZESUNIECIE_Y, d.width, d.height);
	}
	/**
	 * typSterownika and nazwaSterownika must be set before this runs; the constructor does not set
	 * them, and the first one selects the .ini file. LCD_W and LCD_Z must be present, or parseInt
	 * throws and the method stops before the refresh thread starts.
	 */
	public void init(){
		tlo.remove(loading);
		wczytajKonfiguracje(typSterownika);
		// Optional keys override the static defaults before any layout below uses them.
		if(param.getProperty("KL_SIZE")!=null){
			BUTTON_SIZE=Integer.parseInt(param.getProperty("KL_SIZE"));
		}
		if(param.getProperty("GRID_SIZE")!=null){
			GRID_SIZE=Integer.parseInt(param.getProperty("GRID_SIZE"));
		}
		if(param.getProperty("PANEL_LCD_SZER")!=null){
			PANEL_LCD_SZER=Integer.parseInt(param.getProperty("PANEL_LCD_SZER"));
		}
		kl_prefix=param.getProperty("KL_PREFIX");
		nazwaSter.setText(daneSterownika.getOpis()+" ("+nazwaSterownika+")");
		// The size and the back button position are recomputed because GRID_SIZE and
		// PANEL_LCD_SZER may have just changed from the config.
		tlo.setPreferredSize(new Dimension(GRID_SIZE*5+PANEL_LCD_SZER,GRID_SIZE*5));
		Dimension d=powrot.getPreferredSize();
		powrot.setBounds(10,GRID_SIZE*5-10-d.height, d.width,d.height);
		panelTekstu = new JPanel();
		panelTekstu.setLayout(new GridBagLayout());
		panelTekstu.setBorder(BorderFactory.createLoweredBevelBorder());
		panelTekstu.setBackground(KOLOR_TLA);
		Dimension d_led=status.getPreferredSize();
		status.setBounds(10, 10, d_led.width, d_led.height);
		tlo.add(status);
		dodajEkran(panelTekstu,oknoTekstu,Integer.parseInt(param.getProperty("LCD_W")),Integer.parseInt(param.getProperty("LCD_Z")));
		panelTekstu.add(oknoTekstu);
		oknoTekstu.setVisible(true);
		// The screen shows a red placeholder message until the threads deliver real screen
		// contents.
		oknoTekstu.SetLCD("Laczenie...     prosze czekac.                              ".getBytes(), Color.red);
		tlo.add(panelTekstu);
		JPanel buttonsPanel=new JPanel();
		buttonsPanel.setLayout(null);
		buttonsPanel.setBackground(KOLOR_TLA);
		tlo.add(buttonsPanel);
		Insets i = tlo.getInsets();
		buttonsPanel.setPreferredSize(new Dimension(GRID_SIZE*5, GRID_SIZE*5));
		d = buttonsPanel.getPreferredSize();
		// The buttons sit in a 5x5 grid to the right of the LCD column, offset by tlo's insets.
		buttonsPanel.setBounds(PANEL_LCD_SZER + i.left, 0 + i.top, d.width, d.height);
		// A button is created only when both its _X and _Y keys exist. Its _SIZE key, if present,
		// overrides BUTTON_SIZE, and its image file name is KL_PREFIX followed by the button's
		// suffix. The blocks below repeat this pattern for each key.
		if((param.getProperty("KL_D_X")!=null)&&(param.getProperty("KL_D_Y")!=null)){
			if(param.getProperty("KL_D_SIZE")!=null){
				KL_D=new ImageButton(kl_prefix+"_KL_D.png", new Dimension(Integer.parseInt(param.getProperty("KL_D_SIZE")), Integer.parseInt(param.getProperty("KL_D_SIZE"))), KOLOR_TLA);
			}else{
				KL_D=new ImageButton(kl_prefix+"_KL_D.png", new Dimension(BUTTON_SIZE,BUTTON_SIZE), KOLOR_TLA);
			}
			// Hover shows the glow image, press shows the pressed image, and release or exit
			// returns to normal.
			KL_D.addMouseListener(new MouseAdapter() {
			    public void mouseExited(MouseEvent me) {((ImageButton)me.getComponent()).setNormal();repaint();}
			    public void mouseEntered(MouseEvent me) {((ImageButton)me.getComponent()).setGlow(); repaint();}
			    public void mousePressed(MouseEvent me) {((ImageButton)me.getComponent()).setPressed();repaint();}
			    public void mouseReleased(MouseEvent me) {((ImageButton)me.getComponent()).setNormal();repaint();}
			    // After sending, the glow is restored because the cursor is still over the button;
			    // mouseReleased just set it back to normal.
			    public void mouseClicked(MouseEvent me) {
			    	ImageButton button=(ImageButton)me.getComponent();
			    	log("klikniecie obrazka");
			    	dol();
			    	button.setGlow();
			    	repaint();
			    }
			});
			dodajPrzycisk(buttonsPanel, KL_D, Float.parseFloat(param.getProperty("KL_D_X")),Float.parseFloat(param.getProperty("KL_D_Y")));
		}
		if((param.getProperty("KL_G_X")!=null)&&(param.getProperty("KL_G_Y")!=null)){
			if(param.getProperty("KL_G_SIZE")!=null){
				KL_G=new ImageButton(kl_prefix+"_KL_G.png", new Dimension(Integer.parseInt(param.getProperty("KL_G_SIZE")), Integer.parseInt(param.getProperty("KL_G_SIZE"))), KOLOR_TLA);
			}else{
				KL_G=new ImageButton(kl_prefix+"_KL_G.png", new Dimension(BUTTON_SIZE,BUTTON_SIZE), KOLOR_TLA);
			}
			KL_G.addMouseListener(new MouseAdapter() {
			    public void mouseExited(MouseEvent me) {((ImageButton)me.getComponent()).setNormal();repaint();}
			    public void mouseEntered(MouseEvent me) {((ImageButton)me.getComponent()).setGlow(); repaint();}
			    public void mousePressed(MouseEvent me) {((ImageButton)me.getComponent()).setPressed();repaint();}
			    public void mouseReleased(MouseEvent me) {((ImageButton)me.getComponent()).setNormal();repaint();}
			    public void mouseClicked(MouseEvent me) {
			    	ImageButton button=(ImageButton)me.getComponent();
			    	log("klikniecie obrazka");
			    	gora();
			    	button.setGlow();
			    	repaint();
			    }
			});
			dodajPrzycisk(buttonsPanel, KL_G, Float.parseFloat(param.getProperty("KL_G_X")),Float.parseFloat(param.getProperty("KL_G_Y")));
		}
		if((param.getProperty("KL_L_X")!=null)&&(param.getProperty("KL_L_Y")!=null)){
			if(param.getProperty("KL_L_SIZE")!=null){
				KL_L=new ImageButton(kl_prefix+"_KL_L.png", new Dimension(Integer.parseInt(param.getProperty("KL_L_SIZE")), Integer.parseInt(param.getProperty("KL_L_SIZE"))), KOLOR_TLA);
			}else{
				KL_L=new ImageButton(kl_prefix+"_KL_L.png", new Dimension(BUTTON_SIZE,BUTTON_SIZE), KOLOR_TLA);
			}
			KL_L.addMouseListener(new MouseAdapter() {
			    public void mouseExited(MouseEvent me) {((ImageButton)me.getComponent()).setNormal();repaint();}
			    public void mouseEntered(MouseEvent me) {((ImageButton)me.getComponent()).setGlow(); repaint();}
			    public void mousePressed(MouseEvent me) {((ImageButton)me.getComponent()).setPressed();repaint();}
			    public void mouseReleased(MouseEvent me) {((ImageButton)me.getComponent()).setNormal();repaint();}
			    public void mouseClicked(MouseEvent me) {
			    	ImageButton button=(ImageButton)me.getComponent();
			    	log("klikniecie obrazka");
			    	lewo();
			    	button.setGlow();
			    	repaint();
			    }
			});
			dodajPrzycisk(buttonsPanel, KL_L, Float.parseFloat(param.getProperty("KL_L_X")),Float.parseFloat(param.getProperty("KL_L_Y")));
		}
		if((param.getProperty("KL_P_X")!=null)&&(param.getProperty("KL_P_Y")!=null)){
			if(param.getProperty("KL_P_SIZE")!=null){
				KL_P=new ImageButton(kl_prefix+"_KL_P.png", new Dimension(Integer.parseInt(param.getProperty("KL_P_SIZE")), Integer.parseInt(param.getProperty("KL_P_SIZE"))), KOLOR_TLA);
			}else{
				KL_P=new ImageButton(kl_prefix+"_KL_P.png", new Dimension(BUTTON_SIZE,BUTTON_SIZE), KOLOR_TLA);
			}
			KL_P.addMouseListener(new MouseAdapter() {
			    public void mouseExited(MouseEvent me) {((ImageButton)me.getComponent()).setNormal();repaint();}
			    public void mouseEntered(MouseEvent me) {((ImageButton)me.getComponent()).setGlow(); repaint();}
			    public void mousePressed(MouseEvent me) {((ImageButton)me.getComponent()).setPressed();repaint();}
			    public void mouseReleased(MouseEvent me) {((ImageButton)me.getComponent()).setNormal();repaint();}
			    public void mouseClicked(MouseEvent me) {
			    	ImageButton button=(ImageButton)me.getComponent();
			    	log("klikniecie obrazka");
			    	prawo();
			    	button.setGlow();
			    	repaint();
			    }
			});
			dodajPrzycisk(buttonsPanel, KL_P, Float.parseFloat(param.getProperty("KL_P_X")),Float.parseFloat(param.getProperty("KL_P_Y")));
		}
		if((param.getProperty("KL_ESC_X")!=null)&&(param.getProperty("KL_ESC_Y")!=null)){
			if(param.getProperty("KL_ESC_SIZE")!=null){
				KL_ESC=new ImageButton(kl_prefix+"_KL_ESC.png", new Dimension(Integer.parseInt(param.getProperty("KL_ESC_SIZE")), Integer.parseInt(param.getProperty("KL_ESC_SIZE"))), KOLOR_TLA);
			}else{
				KL_ESC=new ImageButton(kl_prefix+"_KL_ESC.png", new Dimension(BUTTON_SIZE,BUTTON_SIZE), KOLOR_TLA);
			}
			KL_ESC.addMouseListener(new MouseAdapter() {
			    public void mouseExited(MouseEvent me) {((ImageButton)me.getComponent()).setNormal();repaint();}
			    public void mouseEntered(MouseEvent me) {((ImageButton)me.getComponent()).setGlow(); repaint();}
			    public void mousePressed(MouseEvent me) {((ImageButton)me.getComponent()).setPressed();repaint();}
			    public void mouseReleased(MouseEvent me) {((ImageButton)me.getComponent()).setNormal();repaint();}
			    public void mouseClicked(MouseEvent me) {
			    	ImageButton button=(ImageButton)me.getComponent();
			    	log("klikniecie obrazka");
			    	esc();
			    	button.setGlow();
			    	repaint();
			    }
			});
			dodajPrzycisk(buttonsPanel, KL_ESC, Float.parseFloat(param.getProperty("KL_ESC_X")),Float.parseFloat(param.getProperty("KL_ESC_Y")));
		}
		if((param.getProperty("KL_OK_X")!=null)&&(param.getProperty("KL_OK_Y")!=null)){
			if(param.getProperty("KL_OK_SIZE")!=null){
				KL_OK=new ImageButton(kl_prefix+"_KL_OK.png", new Dimension(Integer.parseInt(param.getProperty("KL_OK_SIZE")), Integer.parseInt(param.getProperty("KL_OK_SIZE"))), KOLOR_TLA);
			}else{
				KL_OK=new ImageButton(kl_prefix+"_KL_OK.png", new Dimension(BUTTON_SIZE,BUTTON_SIZE), KOLOR_TLA);
			}
			KL_OK.addMouseListener(new MouseAdapter() {
			    public void mouseExited(MouseEvent me) {((ImageButton)me.getComponent()).setNormal();repaint();}
			    public void mouseEntered(MouseEvent me) {((ImageButton)me.getComponent()).setGlow(); repaint();}
			    public void mousePressed(MouseEvent me) {((ImageButton)me.getComponent()).setPressed();repaint();}
			    public void mouseReleased(MouseEvent me) {((ImageButton)me.getComponent()).setNormal();repaint();}
			    public void mouseClicked(MouseEvent me) {
			    	ImageButton button=(ImageButton)me.getComponent();
			    	log("klikniecie obrazka");
			    	ok();
			    	button.setGlow();
			    	repaint();
			    }
			});
			dodajPrzycisk(buttonsPanel, KL_OK, Float.parseFloat(param.getProperty("KL_OK_X")),Float.parseFloat(param.getProperty("KL_OK_Y")));
		}
		if((param.getProperty("KL_PLUS_X")!=null)&&(param.getProperty("KL_PLUS_Y")!=null)){
			if(param.getProperty("KL_PLUS_SIZE")!=null){
				KL_PLUS=new ImageButton(kl_prefix+"_KL_PLUS.png", new Dimension(Integer.parseInt(param.getProperty("KL_PLUS_SIZE")), Integer.parseInt(param.getProperty("KL_PLUS_SIZE"))), KOLOR_TLA);
			}else{
				KL_PLUS=new ImageButton(kl_prefix+"_KL_PLUS.png", new Dimension(BUTTON_SIZE,BUTTON_SIZE), KOLOR_TLA);
			}
			KL_PLUS.addMouseListener(new MouseAdapter() {
			    public void mouseExited(MouseEvent me) {((ImageButton)me.getComponent()).setNormal();repaint();}
			    public void mouseEntered(MouseEvent me) {((ImageButton)me.getComponent()).setGlow(); repaint();}
			    public void mousePressed(MouseEvent me) {((ImageButton)me.getComponent()).setPressed();repaint();}
			    public void mouseReleased(MouseEvent me) {((ImageButton)me.getComponent()).setNormal();repaint();}
			    public void mouseClicked(MouseEvent me) {
			    	ImageButton button=(ImageButton)me.getComponent();
			    	log("klikniecie obrazka");
			    	plus();
			    	button.setGlow();
			    	repaint();
			    }
			});
			dodajPrzycisk(buttonsPanel, KL_PLUS, Float.parseFloat(param.getProperty("KL_PLUS_X")),Float.parseFloat(param.getProperty("KL_PLUS_Y")));
		}
		if((param.getProperty("KL_MINUS_X")!=null)&&(param.getProperty("KL_MINUS_Y")!=null)){
			if(param.getProperty("KL_MINUS_SIZE")!=null){
				KL_MINUS=new ImageButton(kl_prefix+"_KL_MINUS.png", new Dimension(Integer.parseInt(param.getProperty("KL_MINUS_SIZE")), Integer.parseInt(param.getProperty("KL_MINUS_SIZE"))), KOLOR_TLA);
			}else{
				KL_MINUS=new ImageButton(kl_prefix+"_KL_MINUS.png", new Dimension(BUTTON_SIZE,BUTTON_SIZE), KOLOR_TLA);
			}
			KL_MINUS.addMouseListener(new MouseAdapter() {
			    public void mouseExited(MouseEvent me) {((ImageButton)me.getComponent()).setNormal();repaint();}
			    public void mouseEntered(MouseEvent me) {((ImageButton)me.getComponent()).setGlow(); repaint();}
			    public void mousePressed(MouseEvent me) {((ImageButton)me.getComponent()).setPressed();repaint();}
			    public void mouseReleased(MouseEvent me) {((ImageButton)me.getComponent()).setNormal();repaint();}
			    public void mouseClicked(MouseEvent me) {
			    	ImageButton button=(ImageButton)me.getComponent();
			    	log("klikniecie obrazka");
			    	minus();
			    	button.setGlow();
			    	repaint();
			    }
			});
			dodajPrzycisk(buttonsPanel, KL_MINUS, Float.parseFloat(param.getProperty("KL_MINUS_X")),Float.parseFloat(param.getProperty("KL_MINUS_Y")));
		}
		if((param.getProperty("KL_F_X")!=null)&&(param.getProperty("KL_F_Y")!=null)){
			if(param.getProperty("KL_F_SIZE")!=null){
				KL_F=new ImageButton(kl_prefix+"_KL_F.png", new Dimension(Integer.parseInt(param.getProperty("KL_F_SIZE")), Integer.parseInt(param.getProperty("KL_F_SIZE"))), KOLOR_TLA);
			}else{
				KL_F=new ImageButton(kl_prefix+"_KL_F.png", new Dimension(BUTTON_SIZE,BUTTON_SIZE), KOLOR_TLA);
			}
			KL_F.addMouseListener(new MouseAdapter() {
			    public void mouseExited(MouseEvent me) {((ImageButton)me.getComponent()).setNormal();repaint();}
			    public void mouseEntered(MouseEvent me) {((ImageButton)me.getComponent()).setGlow(); repaint();}
			    public void mousePressed(MouseEvent me) {((ImageButton)me.getComponent()).setPressed();repaint();}
			    public void mouseReleased(MouseEvent me) {((ImageButton)me.getComponent()).setNormal();repaint();}
			    public void mouseClicked(MouseEvent me) {
			    	ImageButton button=(ImageButton)me.getComponent();
			    	log("klikniecie obrazka");
			    	F();
			    	button.setGlow();
			    	repaint();
			    }
			});
			dodajPrzycisk(buttonsPanel, KL_F, Float.parseFloat(param.getProperty("KL_F_X")),Float.parseFloat(param.getProperty("KL_F_Y")));
		}
		// The refresh thread starts only now, after the screen component exists, is sized and is
		// added to the panel.
		watekOdswiezaniaEkranu.start();
		log("Ladowanie wygladu...OK");
		// revalidate and repaint are needed because the components were added after the panel was
		// first shown.
		revalidate();
		repaint();
	}
    /**
     * The parameter shadows the nazwaSterownika field; the value comes from init as typSterownika.
     */
    public void wczytajKonfiguracje(String nazwaSterownika){
		param=new Properties();
		InputStream in;
		try {
			// Looks up /conf/<type>.ini on the classpath and falls back to /conf/RX910.ini when
			// that resource is absent or the lookup throws.
			in=Panel_PZD.class.getResourceAsStream("/conf/"+nazwaSterownika+".ini");
			if(in==null)in = Panel_PZD.class.getResourceAsStream("/conf/RX910.ini");
		} catch (Exception e) {
			in = Panel_PZD.class.getResourceAsStream("/conf/RX910.ini");
		}
		// An IOException while reading is swallowed, so param may end up partly filled. If the
		// fallback resource is also absent, load receives null and the resulting
		// NullPointerException propagates to init.
		try {
			param.load(in);
			in.close();
		} catch (IOException e) {}
    }
	/**
	 * Writes to standard output and ignores any exception from printing.
	 */
	public void log(String msg){
		try{
			System.out.println(msg+"");
		}catch(Exception e){}
	}
}
