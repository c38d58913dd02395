/*
 * Payload joining a default-register string with a controller id and a user id. The string is
 * stored as given; this class neither parses it nor checks its format, and all three parts may be
 * null.
 */
package Zenretia;

public class DaneRozkazuDomyslneRejestry extends DaneRozkazu{

 private static final long serialVersionUID = 1024;

 /**
  * Free-form text; its layout is fixed by whoever builds and reads it, not by this class.
  */
 private String domyslneRejestry;
 private DaneRozkazuIdSterownika idSterownika;
 private DaneRozkazuIdUzytkownika idUzytkownika;

 public DaneRozkazuDomyslneRejestry(String domyslneRejestry, DaneRozkazuIdSterownika idSterownika,
   DaneRozkazuIdUzytkownika idUzytkownika) {
  this.domyslneRejestry = domyslneRejestry;
  this.idSterownika = idSterownika;
  this.idUzytkownika = idUzytkownika;
 }

 public String getDomyslneRejestry() {
  return domyslneRejestry;
 }

 public void setDomyslneRejestry(String domyslneRejestry) {
  this.domyslneRejestry = domyslneRejestry;
 }

 public DaneRozkazuIdSterownika getIdSterownika() {
  return idSterownika;
 }

 public void setIdSterownika(DaneRozkazuIdSterownika idSterownika) {
  this.idSterownika = idSterownika;
 }

 public DaneRozkazuIdUzytkownika getIdUzytkownika() {
  return idUzytkownika;
 }

 public void setIdUzytkownika(DaneRozkazuIdUzytkownika idUzytkownika) {
  this.idUzytkownika = idUzytkownika;
 }
 
}
