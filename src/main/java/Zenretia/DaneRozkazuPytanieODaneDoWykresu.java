/*
 * Payload holding a list of registers, a start and an end date, an aggregated flag and a
 * controller id. It can be built from separate values or copied from another instance.
 */
package Zenretia;

import java.util.ArrayList;
import java.util.Date;

public class DaneRozkazuPytanieODaneDoWykresu extends DaneRozkazu{

 private static final long serialVersionUID = 1019;

 /**
  * Holds whole Rejestr objects, not bare ids.
  */
 private ArrayList<Rejestr> ListaIdRejestrow;
 /**
  * Neither date is checked here: a null date, or a start after the end, is stored as given.
  */
 private Date poczatek;
 private Date koniec;
 private boolean zagregowane;
 private DaneRozkazuIdSterownika idSterownika;

 public DaneRozkazuPytanieODaneDoWykresu(ArrayList<Rejestr> ListaIdRejestrow, Date poczatek,
   Date koniec, boolean zagregowane, DaneRozkazuIdSterownika idSterownika) {
  this.ListaIdRejestrow = ListaIdRejestrow;
  this.poczatek = poczatek;
  this.koniec = koniec;
  this.zagregowane = zagregowane;
  this.idSterownika = idSterownika;
 }

 /**
  * Shallow copy: the new object shares the register list, both Date objects and the id wrapper
  * with dane, so changing any of them through either object shows in both. A null dane throws.
  */
 public DaneRozkazuPytanieODaneDoWykresu(DaneRozkazuPytanieODaneDoWykresu dane) {

  this.ListaIdRejestrow = dane.getListaIdRejestrow();
  this.poczatek = dane.getPoczatek();
  this.koniec = dane.getKoniec();
  this.zagregowane = dane.isZagregowane();
  this.idSterownika = dane.getIdSterownika();
 }

 public ArrayList<Rejestr> getListaIdRejestrow() {
  return ListaIdRejestrow;
 }

 public void setListaIdRejestrow(ArrayList<Rejestr> ListaIdRejestrow) {
  this.ListaIdRejestrow = ListaIdRejestrow;
 }

 public Date getPoczatek() {
  return poczatek;
 }

 public void setPoczatek(Date poczatek) {
  this.poczatek = poczatek;
 }

 public Date getKoniec() {
  return koniec;
 }

 public void setKoniec(Date koniec) {
  this.koniec = koniec;
 }

 public boolean isZagregowane() {
  return zagregowane;
 }

 public void setZagregowane(boolean zagregowane) {
  this.zagregowane = zagregowane;
 }

 public DaneRozkazuIdSterownika getIdSterownika() {
  return idSterownika;
 }

 public void setIdSterownika(DaneRozkazuIdSterownika idSterownika) {
  this.idSterownika = idSterownika;
 }
}
