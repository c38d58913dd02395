/*
 * Payload holding a list of controller records. The list is stored and returned by reference, so
 * changes made to the returned list change this payload.
 */
package Zenretia;

import java.util.ArrayList;

public class DaneRozkazuListaSterownikow extends DaneRozkazu{

 private static final long serialVersionUID = 1010;

 private ArrayList<DaneRozkazuDaneSterownika> ListaSterownikow;

 public DaneRozkazuListaSterownikow(ArrayList<DaneRozkazuDaneSterownika> ListaSterownikow){
  this.ListaSterownikow=ListaSterownikow;
 }

 public ArrayList<DaneRozkazuDaneSterownika> getListaSterownikow() {
  return ListaSterownikow;
 }

 public void setListaSterownikow(ArrayList<DaneRozkazuDaneSterownika> ListaSterownikow) {
  this.ListaSterownikow = ListaSterownikow;
 }
 
}
