/**
 * Background thread that wakes every 200 ms and calls SetWizual on the controller screen, then
 * setWizual on the status diode. It loops until stop is set. An interrupt during the sleep is
 * swallowed, and an exception from either call is logged and printed, so neither one ends the
 * loop.
 */
public class WatekOdswiezaniaEkranu extends Thread{
   int LiczWykresu=0;
   EkranSterownika ekran;
   OknoSterownika oknoSterownika;
   DiodaStatusowa status;
   volatile boolean stop = false;



   WatekOdswiezaniaEkranu(EkranSterownika ekran, OknoSterownika oknoSterownika){
      this.ekran = ekran;
      this.oknoSterownika=oknoSterownika;
      status=oknoSterownika.status;
      this.setName("WizualSerwer");
   }
   @Override
   public void run()
   {
      // One step below normal priority, so this refresh loop competes less with other threads.
      setPriority(Thread.NORM_PRIORITY-1);
      while(!stop){
         try{
         Thread.sleep(200);}
         catch(InterruptedException e){}

         try{
            ekran.SetWizual();
            status.setWizual();
         }
         catch (Exception ex)
         {log("ERROR");
            ex.printStackTrace();
         }

      }
      log("Wyszedłem - wątek odswiezania ekranu");
   }
  public void log(String msg){
  try{
   System.out.println("WizualServer - "+msg);
  }catch(Exception e){}
 }
}
