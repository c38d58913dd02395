/*
 * Payload holding a user id and a controller id, each as a wrapper object rather than a plain int.
 */
package Zenretia;

public class DaneRozkazuIdentyfikacjaSterownika extends DaneRozkazu{

 private static final long serialVersionUID = 1007;

 private DaneRozkazuIdUzytkownika idUzytkownika;
 private DaneRozkazuIdSterownika idSterownika;

 /**
  * Both wrappers are stored by reference, so a later setter call on a wrapper itself also changes
  * what this payload returns.
  */
 public DaneRozkazuIdentyfikacjaSterownika(DaneRozkazuIdUzytkownika idUzytkownika, DaneRozkazuIdSterownika idSterownika) {
  this.idUzytkownika = idUzytkownika;
  this.idSterownika = idSterownika;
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
