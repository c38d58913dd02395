/*
 * Serializable payload with one user's account details: name, surname, password, company, email,
 * login, phone and an SMS flag. Four constructors fill different subsets. Fields a constructor
 * does not take stay null, and czySMS stays false unless the full constructor or setCzySMS sets
 * it.
 */
package Zenretia;

public class DaneRozkazuDaneUzytkownika extends DaneRozkazu{

 private static final long serialVersionUID = 1002;

 private String Imie;
 private String Nazwisko;
 private String Haslo;
 private String Firma;
 private String Email;
 private String Login;
 private String Telefon;
 /**
  * Set only by the eight-argument constructor or by setCzySMS.
  */
 private boolean czySMS;

 public DaneRozkazuDaneUzytkownika(String Imie, String Nazwisko, String Haslo, String Firma,
   String Email, String Login, String Telefon, boolean czySMS) {
  this.Imie = Imie;
  this.Nazwisko = Nazwisko;
  this.Haslo = Haslo;
  this.Firma = Firma;
  this.Email = Email;
  this.Login = Login;
  this.Telefon = Telefon;
  this.czySMS = czySMS;
 }

 /**
  * Only password, email and login; name, surname, company and phone stay null.
  */
 public DaneRozkazuDaneUzytkownika( String Haslo, String Email, String Login) {
  this.Haslo = Haslo;
  this.Email = Email;
  this.Login = Login;
 }

 /**
  * No company or phone here; both stay null and czySMS is false.
  */
 public DaneRozkazuDaneUzytkownika(String Imie, String Nazwisko, String Haslo,String Email, String Login) {
  this.Imie = Imie;
  this.Nazwisko = Nazwisko;
  this.Haslo = Haslo;
  this.Email = Email;
  this.Login = Login;
 }

 /**
  * Like the full constructor without phone and SMS flag; Telefon stays null and czySMS false.
  */
 public DaneRozkazuDaneUzytkownika(String Imie, String Nazwisko, String Haslo, String Firma,
   String Email, String Login) {
  this.Imie = Imie;
  this.Nazwisko = Nazwisko;
  this.Haslo = Haslo;
  this.Firma = Firma;
  this.Email = Email;
  this.Login = Login;
 }

 public String getEmail() {
  return Email;
 }

 public void setEmail(String Email) {
  this.Email = Email;
 }

 public String getFirma() {
  return Firma;
 }

 public void setFirma(String Firma) {
  this.Firma = Firma;
 }

 public String getHaslo() {
  return Haslo;
 }

 public void setHaslo(String Haslo) {
  this.Haslo = Haslo;
 }

 public String getImie() {
  return Imie;
 }

 public void setImie(String Imie) {
  this.Imie = Imie;
 }

 public String getLogin() {
  return Login;
 }

 public void setLogin(String Login) {
  this.Login = Login;
 }

 public String getNazwisko() {
  return Nazwisko;
 }

 public void setNazwisko(String Nazwisko) {
  this.Nazwisko = Nazwisko;
 }

 public boolean isCzySMS() {
  return czySMS;
 }

 public void setCzySMS(boolean czySMS) {
  this.czySMS = czySMS;
 }

 public String getTelefon() {
  return Telefon;
 }

 public void setTelefon(String Telefon) {
  this.Telefon = Telefon;
 }
 
}
