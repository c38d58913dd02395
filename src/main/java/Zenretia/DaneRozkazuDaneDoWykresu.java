/*
 * Payload carrying chart data: a map from an integer key to a list of historical register values.
 * The map is kept by reference, not copied.
 */
package Zenretia;

import java.util.ArrayList;
import java.util.HashMap;

public class DaneRozkazuDaneDoWykresu extends DaneRozkazu{

 private static final long serialVersionUID = 1018;
 HashMap<Integer, ArrayList<HistorycznaWartoscRejestru>> dane;

 public HashMap<Integer, ArrayList<HistorycznaWartoscRejestru>> getDane() {
  return dane;
 }

 public void setDane(HashMap<Integer, ArrayList<HistorycznaWartoscRejestru>> dane) {
  this.dane = dane;
 }

 public DaneRozkazuDaneDoWykresu(HashMap<Integer, ArrayList<HistorycznaWartoscRejestru>> dane) {
  this.dane = dane;
 }

}
