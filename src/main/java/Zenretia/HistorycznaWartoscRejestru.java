/*
 * Serializable record of one register value and the date it was saved.
 */
package Zenretia;

import java.io.Serializable;
import java.util.Date;

public class HistorycznaWartoscRejestru implements Serializable{

 private static final long serialVersionUID = 1022;

 int wartoscRejestru;
 Date dataZapisaniaWrtosci;

 public int getWartoscRejestru() {
  return wartoscRejestru;
 }

 /**
  * Raw value divided by ten as a double; for example, 235 gives 23.5 and -7 gives -0.7.
  */
 public double getSformatowanaWartoscRejestru(){
  return (double)wartoscRejestru/10;
 }

 public void setWartoscRejestru(int wartoscRejestru) {
  this.wartoscRejestru = wartoscRejestru;
 }

 public Date getDataZapisaniaWrtosci() {
  return dataZapisaniaWrtosci;
 }

 public void setDataZapisaniaWrtosci(Date dataZapisaniaWrtosci) {
  this.dataZapisaniaWrtosci = dataZapisaniaWrtosci;
 }

 public HistorycznaWartoscRejestru(int wartoscRejestru, Date dataZapisaniaWrtosci) {
  this.wartoscRejestru = wartoscRejestru;
  this.dataZapisaniaWrtosci = dataZapisaniaWrtosci;
 }

 /**
  * Two entries are equal when both the int value and the date match. The argument must be a
  * non-null HistorycznaWartoscRejestru and this object's date must be set; otherwise the cast or
  * the equals call throws.
  */
 @Override
 public boolean equals(Object obj) {
  if(((HistorycznaWartoscRejestru)obj).getWartoscRejestru() == this.wartoscRejestru &&
    this.dataZapisaniaWrtosci.equals(((HistorycznaWartoscRejestru)obj).getDataZapisaniaWrtosci())) return true;
  else return false;
 }

 /**
  * Built from the same value and date as equals, so equal entries share a hash code.
  */
 @Override
 public int hashCode() {
  return 31 * wartoscRejestru + dataZapisaniaWrtosci.hashCode();
 }

}
