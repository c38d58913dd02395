/*
 * Hosts an Applet inside a JFrame by acting as both its stub and its context. The constructor adds
 * the applet to the content pane and registers the frame as its stub. show then runs the applet's
 * init, makes the frame visible and calls start. Most stub and context queries answer with null or
 * do nothing, so only an applet that does not depend on them works here.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Container;
import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.JFrame;

public class RamkaApletu extends JFrame implements AppletStub,
AppletContext {
	public Applet aplet;
	public RamkaApletu(final Applet aAplet) {
		System.out.println("rama...");
		aplet = aAplet;
		
		Container powZawartosci = getContentPane();
		powZawartosci.add(aplet);
		// The stub is set before init runs, so calls such as getAppletContext made during init
		// already reach this frame.
		aplet.setStub(this);
		System.out.println("rama...OK");
	}
	/**
	 * The order is init, then show, then start, so the applet builds its components before the
	 * frame appears. An exception at any step is printed and swallowed, so the later steps are
	 * skipped, and the frame may stay hidden with no error passed to the caller.
	 */
	public void show() {
		try{
			System.out.println("rama...show");
			aplet.init();
			System.out.println("rama...show-init");
			super.show();
			System.out.println("rama...show-show");
			aplet.start();
			System.out.println("rama...show-start");
		}
		catch(Exception ex){
			System.out.println("rama...show..."+ex);
		}
	}
	/**
	 * The applet is always reported active, even before start.
	 */
	public boolean isActive() {
		return true;
	}
	/**
	 * No document or code base exists here, so applet code that resolves URLs against these gets
	 * null.
	 */
	public URL getDocumentBase() {
		return null;
	}
	public URL getCodeBase() {
		return null;
	}
	public String getParameter(String nazwa) {
		return null;
	}
	/**
	 * The frame itself serves as the context, so the context queries below return its null or
	 * empty answers.
	 */
	public AppletContext getAppletContext() {
		return this;
	}
	/**
	 * Resize requests are ignored, so the frame's size is set only by its own layout and caller.
	 */
	public void appletResize(int szerokosc, int wysokosc) {}
	public AudioClip getAudioClip(final URL url) {
		return null;
	}
	public Image getImage(final URL url) {
		return null;
	}
	public Applet getApplet(String name) {
		return null;
	}
	public Enumeration<Applet> getApplets() {
		return null;
	}
	public void showDocument(final URL url) {}
	public void showDocument(final URL url, final String target) {}
	public void showStatus(final String status) {}
	@Override
	public InputStream getStream(String key) {
		return null;
	}
	@Override
	public Iterator<String> getStreamKeys() {
		return null;
	}
	@Override
	public void setStream(String key, InputStream stream) throws IOException {}
	
}
