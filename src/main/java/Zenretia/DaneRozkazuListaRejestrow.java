/*
 * Payload with a list of registers, plus two lookups that walk it by register id.
 */
package Zenretia;

import java.util.ArrayList;

public class DaneRozkazuListaRejestrow extends DaneRozkazu{

 private static final long serialVersionUID = 1016;

 private ArrayList<Rejestr> ListaRejestrow;

 public DaneRozkazuListaRejestrow(ArrayList<Rejestr> ListaRejestrow){
  this.ListaRejestrow=ListaRejestrow;
 }

 public ArrayList<Rejestr> getListaRejestrow() {
  return ListaRejestrow;
 }

 public void setListaSterownikow(ArrayList<Rejestr> ListaRejestrow) {
  this.ListaRejestrow = ListaRejestrow;
 }

 /**
  * Builds a fresh list of each register's idRejestru, in list order; a null register list throws
  * here.
  */
 public ArrayList<Integer> getListaIdRejestrow(){
  ArrayList<Integer> ret = new ArrayList<Integer>();
  for (Rejestr rej : ListaRejestrow){
   ret.add(rej.idRejestru);
  }
  return ret;
 }

 /**
  * Linear scan comparing ids as int; returns the first match, or null if none matches. A null
  * argument throws on intValue.
  */
 public Rejestr getRejestr(Integer idRejestru){
  for(Rejestr rej : ListaRejestrow){
   if(rej.idRejestru==idRejestru.intValue()){
    return rej;
   }
  }
  return null;
 }
 
}
