/*
 * Payload carrying raw bytes together with a user id, a module id and a slave address. The byte
 * array is held by reference, so later changes to the array passed in, or to the one returned by
 * getDane, are seen by every holder of this object.
 */
package Zenretia;

public class DaneRozkazuDoSterownika extends DaneRozkazu{

 private static final long serialVersionUID = 1004;

 /**
  * No length or null check is made on these bytes here.
  */
 private byte[] Dane;

 private DaneRozkazuIdUzytkownika idUzytkownika;
 private DaneRozkazuIdModulu idModulu;
 private DaneRozkazuAdresSlave adresSlave;

 public DaneRozkazuAdresSlave getAdresSlave() {
  return adresSlave;
 }

 public void setAdresSlave(DaneRozkazuAdresSlave adresSlave) {
  this.adresSlave = adresSlave;
 }

 public DaneRozkazuDoSterownika(byte[] Dane, DaneRozkazuIdUzytkownika idUzytkownika, DaneRozkazuIdModulu idModulu,
   DaneRozkazuAdresSlave adresSlave) {
  this.Dane = Dane;
  this.idUzytkownika = idUzytkownika;
  this.idModulu = idModulu;
  this.adresSlave = adresSlave;
 }

 public byte[] getDane() {
  return Dane;
 }

 public void setDane(byte[] Dane) {
  this.Dane = Dane;
 }

 public DaneRozkazuIdModulu getIdModulu() {
  return idModulu;
 }

 public void setIdModulu(DaneRozkazuIdModulu idModulu) {
  this.idModulu = idModulu;
 }

 public DaneRozkazuIdUzytkownika getIdUzytkownika() {
  return idUzytkownika;
 }

 public void setIdUzytkownika(DaneRozkazuIdUzytkownika idUzytkownika) {
  this.idUzytkownika = idUzytkownika;
 }
 

}
