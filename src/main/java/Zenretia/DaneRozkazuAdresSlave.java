/*
 * Serializable payload holding one slave address as a short; toString gives just the number, so
 * address 5 prints as 5.
 */
package Zenretia;

public class DaneRozkazuAdresSlave extends DaneRozkazu{

 private static final long serialVersionUID = 1015;
 private short adresSlave;

 public DaneRozkazuAdresSlave(short adresSlave) {
  this.adresSlave = adresSlave;
 }


 public short getAdresSlave() {
  return adresSlave;
 }

 public void setAdresSlave(short adresSlave) {
  this.adresSlave = adresSlave;
 }

 @Override
 public String toString() {
  return String.valueOf(adresSlave);
 }
 
}
