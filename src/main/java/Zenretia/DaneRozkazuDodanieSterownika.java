/*
 * Payload pairing one controller's details with a user id, both kept as the given object
 * references. It only stores and returns them; nothing here checks either for null.
 */
package Zenretia;

public class DaneRozkazuDodanieSterownika extends DaneRozkazu{

 private static final long serialVersionUID = 1003;

 /**
  * Full controller record, which may itself have null dates and ids.
  */
 private DaneRozkazuDaneSterownika daneSterownika;
 private DaneRozkazuIdUzytkownika idUzytkownika;


 public DaneRozkazuDodanieSterownika(DaneRozkazuDaneSterownika daneSterownika, DaneRozkazuIdUzytkownika idUzytkownika) {
  this.daneSterownika = daneSterownika;
  this.idUzytkownika = idUzytkownika;
 }

 public DaneRozkazuDaneSterownika getDaneSterownika() {
  return daneSterownika;
 }

 public void setDaneSterownika(DaneRozkazuDaneSterownika daneSterownika) {
  this.daneSterownika = daneSterownika;
 }

 

 public DaneRozkazuIdUzytkownika getIdUzytkownika() {
  return idUzytkownika;
 }

 public void setIdUzytkownika(DaneRozkazuIdUzytkownika idUzytkownika) {
  this.idUzytkownika = idUzytkownika;
 }

 
}
