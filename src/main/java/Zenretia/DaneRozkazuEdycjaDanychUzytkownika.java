/*
 * Payload pairing a user id with a user data record, both stored by reference as given; either may
 * be null, since nothing checks them.
 */
package Zenretia;

public class DaneRozkazuEdycjaDanychUzytkownika extends DaneRozkazu{

 private static final long serialVersionUID = 1005;

 private DaneRozkazuIdUzytkownika idUzytkownika;
 /**
  * The record may come from any of its four constructors, so some of its fields may be null.
  */
 private DaneRozkazuDaneUzytkownika daneUzytkownika;

 public DaneRozkazuEdycjaDanychUzytkownika(DaneRozkazuIdUzytkownika idUzytkownika, DaneRozkazuDaneUzytkownika daneUzytkownika) {
  this.idUzytkownika = idUzytkownika;
  this.daneUzytkownika = daneUzytkownika;
 }

 public DaneRozkazuDaneUzytkownika getDaneUzytkownika() {
  return daneUzytkownika;
 }

 public void setDaneUzytkownika(DaneRozkazuDaneUzytkownika daneUzytkownika) {
  this.daneUzytkownika = daneUzytkownika;
 }

 public DaneRozkazuIdUzytkownika getIdUzytkownika() {
  return idUzytkownika;
 }

 public void setIdUzytkownika(DaneRozkazuIdUzytkownika idUzytkownika) {
  this.idUzytkownika = idUzytkownika;
 }
 
}
