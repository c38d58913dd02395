/*
 * Manages a TLS link to the server that carries Zenretia_2 objects. polacz builds a context
 * trusting the certificates in the bundled truststore, installs it as the JVM default, connects
 * with a timeout and opens object streams. wyslijZenretia and odbierzZenretia then write and read
 * objects, and an I/O failure sends the panel back to the login window. polaczonyZSerwerem becomes
 * true only after a full connect, and the streams and socket exist only from then on.
 */
import Zenretia.Zenretia_2;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class ObslugaSerwera {
    public String Adres;
    public int Port;
    public int TimeOut;

    boolean polaczonyZSerwerem = false;
    boolean brakPolaczeniaZSerwerem = false;

    SSLSocket serwer;
    ObjectOutputStream Out;
    ObjectInputStream In;

    Panel_PZD panel_PZD;

    public ObslugaSerwera(Panel_PZD panel_PZD) {
        this.panel_PZD = panel_PZD;
        this.Adres = Panel_PZD.SERWER_ADRES_IP;
        this.Port = Panel_PZD.SERWER_PORT;
        this.TimeOut = Panel_PZD.SERWER_TIMEOUT;
    }

    public void polacz() {
        try {
            this.log("Łączenie z serwerem...");
            //tworze kontekst na komunikacje SSL
            SSLContext sslcon = null;
            try {
                KeyStore key_store = KeyStore.getInstance("JKS");
                key_store.load(Panel_PZD.class.getResourceAsStream("/trustStore"), "TRUSTSTORE_PASSWORD".toCharArray());
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(key_store);
                sslcon = SSLContext.getInstance("TLS");
                sslcon.init(null, tmf.getTrustManagers(), null);
            } catch (KeyManagementException e) {
                e.printStackTrace();
            } catch (KeyStoreException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (CertificateException e) {
                e.printStackTrace();
            }

            // setDefault affects the whole JVM; the default socket factory fetched next uses this
            // context.
            SSLContext.setDefault(sslcon);

            SocketFactory sf = SSLSocketFactory.getDefault();

            //tworze połączenie TLS
            serwer = (SSLSocket) sf.createSocket();
            // Disables Nagle's algorithm so small objects go out without delay.
            serwer.setTcpNoDelay(true);
            this.log("start o " + System.currentTimeMillis());
            // TimeOut is in milliseconds; a timeout raises SocketTimeoutException, an IOException
            // handled below.
            serwer.connect(new InetSocketAddress(Adres, Port), TimeOut);

            // The output stream comes first because the ObjectInputStream constructor blocks until
            // it reads the peer's stream header.
            Out = new ObjectOutputStream(serwer.getOutputStream());
            In = new ObjectInputStream(serwer.getInputStream());

            polaczonyZSerwerem = true;
            this.log("Połączono");

        } catch (IOException e) {
            this.log(e.getMessage());
            this.log("Przekroczony czas połączenia");
            this.log("koniec o " + System.currentTimeMillis());
        }
    }

    public void rozlacz() {
        try {
            this.serwer.close();
            this.log("wylaczylem server");
        } catch (IOException e) {
            e.printStackTrace();
            this.log("Błąd podczas zamykania połączenia");
        }
    }

    public void wyslijZenretia(Zenretia_2 zenretia) {
        try {
            Out.writeObject(zenretia);
        } catch (IOException e) {
            this.log("Błąd poczas wysyłania polecenia");
            panel_PZD.powrotDoOknaLogowania();
        }
    }

    public Zenretia_2 odbierzZenretia() {

        try {
            // Locking In keeps concurrent readers from interleaving partial objects.
            synchronized (In) {
                try {
                    return (Zenretia_2) In.readObject();
                } catch (IOException e) {
                    this.log("Błąd podczas odbierania polecenia");
                    // The return to login is skipped while the panel's wylaczanie flag is set.
                    if (!panel_PZD.wylaczanie) {
                        panel_PZD.powrotDoOknaLogowania();
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    this.log("Błąd konwersji klasy");
                }
                return null;
            }
        } catch (RuntimeException e) {
            return null;
        }

    }

    public void log(String msg) {
        System.out.println("" + msg);
    }
}
