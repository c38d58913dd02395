/*
 * Serializable payload describing one controller: serial number, password, LAN code, two dates,
 * module and controller ids, slave address and a description. It is filled through one of two
 * constructors or the setters. toString builds a display label from the description and whichever
 * dates are set.
 */
package Zenretia;

import java.util.Date;

public class DaneRozkazuDaneSterownika extends DaneRozkazu{

 private static final long serialVersionUID = 1001;

 private int NumerSeryjny;
 private String Haslo;
 private String KodLAN;
 /**
  * Abonament and AbonamentDB may each be null; toString handles every combination of the two.
  */
 private Date Abonament;
 private Date AbonamentDB;
 private DaneRozkazuIdModulu idModulu;
 private DaneRozkazuIdSterownika idSterownika;
 private DaneRozkazuAdresSlave adresSlave;
 private String Opis;

 /**
  * Full form: sets every field, including both dates and the module and controller id wrappers.
  */
 public DaneRozkazuDaneSterownika(int NumerSeryjny, String Haslo, String KodLAN, Date Abonament, Date AbonamentDB,
   DaneRozkazuIdModulu idModulu, DaneRozkazuIdSterownika idSterownika, DaneRozkazuAdresSlave adresSlave,
   String Opis) {
  this.NumerSeryjny = NumerSeryjny;
  this.Haslo = Haslo;
  this.KodLAN = KodLAN;
  this.Abonament = Abonament;
  this.AbonamentDB=AbonamentDB;
  this.idModulu = idModulu;
  this.idSterownika=idSterownika;
  this.adresSlave = adresSlave;
  this.Opis=Opis;
 }

 /**
  * Short form: both dates and the module and controller ids stay null, so toString returns Opis
  * alone for an object built this way.
  */
 public DaneRozkazuDaneSterownika(int NumerSeryjny, String Haslo, String KodLAN, DaneRozkazuAdresSlave adresSlave, String Opis) {
  this.NumerSeryjny = NumerSeryjny;
  this.Haslo = Haslo;
  this.KodLAN = KodLAN;
  this.adresSlave = adresSlave;
  this.Opis=Opis;
 }


 public String getOpis() {
  return Opis;
 }

 public void setOpis(String Opis) {
  this.Opis = Opis;
 }


 public DaneRozkazuIdModulu getIdModulu() {
  return idModulu;
 }

 public void setIdModulu(DaneRozkazuIdModulu idModulu) {
  this.idModulu = idModulu;
 }


 public String getHaslo() {
  return Haslo;
 }

 public void setHaslo(String Haslo) {
  this.Haslo = Haslo;
 }

 public String getKodLAN() {
  return KodLAN;
 }

 public void setKodLAN(String KodLAN) {
  this.KodLAN = KodLAN;
 }

 public int getNumerSeryjny() {
  return NumerSeryjny;
 }

 public void setNumerSeryjny(int NumerSeryjny) {
  this.NumerSeryjny = NumerSeryjny;
 }

 public Date getAbonament() {
  return Abonament;
 }

 public void setAbonament(Date Abonament) {
  this.Abonament = Abonament;
 }

 /**
  * Picks one of four labels by which dates are non-null. Both set gives Opis, the "obsługa do"
  * part with Abonament and the "rejestracja do" part with AbonamentDB. Only Abonament gives just
  * the first part; only AbonamentDB gives just the second; neither gives Opis. Dates print via
  * Date.toString, and a null Opis prints as "null".
  */
 @Override
 public String toString() {
  if(getAbonament()!=null && getAbonamentDB()!=null)
  return Opis+"  - obsługa do "+getAbonament().toString()+", rejestracja do "+getAbonamentDB().toString();
  else if(getAbonament()!=null && getAbonamentDB()==null)
   return Opis+"  - obsługa do "+getAbonament().toString();
  else if(getAbonament()==null && getAbonamentDB()!=null)
   return Opis+"  - rejestracja do "+getAbonamentDB().toString();
  else
  return Opis;
 }

 public DaneRozkazuAdresSlave getAdresSlave() {
  return adresSlave;
 }

 public void setAdresSlave(DaneRozkazuAdresSlave adresSlave) {
  this.adresSlave = adresSlave;
 }

 public DaneRozkazuIdSterownika getIdSterownika() {
  return idSterownika;
 }

 public void setIdSterownika(DaneRozkazuIdSterownika idSterownika) {
  this.idSterownika = idSterownika;
 }

 public Date getAbonamentDB() {
  return AbonamentDB;
 }

 public void setAbonamentDB(Date AbonamentDB) {
  this.AbonamentDB = AbonamentDB;
 }
 
}
