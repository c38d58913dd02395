/*
 * Payload with an error flag and a one-byte error code; this class gives the code no further
 * meaning.
 */
package Zenretia;

public class DaneRozkazuPotwierdzenie extends DaneRozkazu{

 private static final long serialVersionUID = 1012;

 private boolean Blad;
 private byte KodBledu;

 public DaneRozkazuPotwierdzenie(boolean Blad, byte KodBledu) {
  this.Blad = Blad;
  this.KodBledu = KodBledu;
 }

 public boolean isBlad() {
  return Blad;
 }

 public void setBlad(boolean Blad) {
  this.Blad = Blad;
 }

 public byte getKodBledu() {
  return KodBledu;
 }

 public void setKodBledu(byte KodBledu) {
  this.KodBledu = KodBledu;
 }

}
