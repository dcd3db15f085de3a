/*
 * Static helpers for a TV listing screen. They convert dp to pixels, cache the screen height, save
 * a bitmap as a PNG and return a FileProvider URI for it, and turn a "yyyy-MM-dd HH:mm" timestamp
 * into a Portuguese day label. They also schedule a broadcast alarm five minutes before a listed
 * start time, play a spin-then-pop animation on a favourite button, and map channel names to logo
 * drawables. The only mutable shared state is the cached screen height; the two animation
 * interpolators are shared, final instances.
 */
package com.landetia.filmesnatv.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageButton;

import com.landetia.filmesnatv.NotificationPublisher;
import com.landetia.filmesnatv.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class ChannelUtils
{
    /**
     * Cached height in pixels, where zero means not measured yet. It is only assigned inside
     * getScreenHeight and never cleared, so the first measurement is kept for the life of the
     * process even if the display size or orientation later changes.
     */
    private static int screenHeight;

    /**
     * Uses the system-wide display metrics rather than a context, and the cast truncates toward
     * zero: 10 dp at density 2.625 gives 26.25 and returns 26.
     */
    public static int dpToPx(int dp)
    {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return (int) (dp * displayMetrics.density);
    }

    /**
     * Only the first call, or any call while the cache still holds zero, queries the window
     * manager. Every later call returns the cached value no matter which context is passed in.
     */
    public static int getScreenHeight(Context context)
    {
        if (screenHeight == 0)
        {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            screenHeight = size.y;
        }
        return screenHeight;
    }

    /**
     * The whole bitmap is encoded into memory first and then written in one go. The 100 quality
     * argument has no effect because PNG is lossless. The file goes into an "images" folder under
     * the app's private files directory, and a content URI is handed back instead of a file path.
     */
    public static Uri saveImage(Bitmap image, Context context) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        // Locale.US keeps the digits in the name ASCII whatever the device language is.
        SimpleDateFormat dataHoraAtual = new SimpleDateFormat("ddMMyyyy_HHmm", Locale.US);
        // The name has minute resolution, for example
        // "com_landetia_filmesnatv_05032024_2130.png", so two saves within the same minute
        // resolve to the same file and the later bytes replace the earlier ones.
        String nomeArquivoImagem = "com.landetia.filmesnatv".replace(".","_")+"_" +  dataHoraAtual.format(new Date()) + ".png";

        // The result of mkdirs is ignored; if the folder cannot be created, the FileOutputStream
        // below throws instead.
        File diretorio = new File(context.getFilesDir(), "images");
        if (!diretorio.exists())
            diretorio.mkdirs();
        File arquivo = new File(diretorio, nomeArquivoImagem);
        // Returns false when the file already exists. That case is harmless because
        // FileOutputStream truncates and overwrites it anyway.
        arquivo.createNewFile();
        FileOutputStream output = new FileOutputStream(arquivo);
        // The finally block closes the stream even when the write throws, and the IOException
        // still reaches the caller.
        try {
            output.write(bytes.toByteArray());
        } finally {
            output.close();
        }
        // getUriForFile throws IllegalArgumentException unless this authority's configured paths
        // cover the images folder under the files directory.
        return FileProvider.getUriForFile(context, "com.landetia.filmesnatv.fileprovider", arquivo);
    }

    /**
     * Parses with the default locale and time zone. An unparsable string falls back to the current
     * moment, so it is labelled "HOJE". After that, the first matching rule wins: same
     * day-and-month as today, same as tomorrow, less than seven whole days ahead (weekday name),
     * otherwise the weekday abbreviation plus the date.
     */
    public static String formatDayLabel(String dataHora)
    {
        Date data;
        SimpleDateFormat formatoData = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try
        {
            data = formatoData.parse(dataHora);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
            data = new Date();
        }
        String dayOfTheWeek;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(data);
        // Calendar numbers days from 1 for Sunday to 7 for Saturday, and each case maps one of
        // those numbers to its Portuguese name in upper case.
        int dia = calendar.get(Calendar.DAY_OF_WEEK);
        switch (dia)
        {
            case 1:
                dayOfTheWeek = "DOMINGO";
                break;
            case 2:
                dayOfTheWeek = "SEGUNDA";
                break;
            case 3:
                dayOfTheWeek = "TERÇA";
                break;
            case 4:
                dayOfTheWeek = "QUARTA";
                break;
            case 5:
                dayOfTheWeek = "QUINTA";
                break;
            case 6:
                dayOfTheWeek = "SEXTA";
                break;
            case 7:
                dayOfTheWeek = "SÁBADO";
                break;
            default:
                dayOfTheWeek = "SÁBADO";
        }
        // Only day and month are compared below, so a date exactly one year away also matches
        // "today" or "tomorrow".
        SimpleDateFormat desiredFormat = new SimpleDateFormat("dd/MM");
        String formatoDesejadoData = desiredFormat.format(calendar.getTime());
        String dataHoje = desiredFormat.format(new Date());
        // Adding one to DAY_OF_YEAR rolls the month and year over, so on 31/12 the tomorrow string
        // becomes 01/01.
        Calendar calendarAmanha = Calendar.getInstance();
        calendarAmanha.setTime(new Date());
        calendarAmanha.add(Calendar.DAY_OF_YEAR, 1);
        String dataAmanha = desiredFormat.format(calendarAmanha.getTime());
        // The division is done on longs before the float conversion, so partial days are dropped.
        // Six days and 23 hours ahead gives 6, and a Friday shown 10 days out falls to the last
        // branch as "SEX" followed by its dd/MM. A past time gives a negative count, which is
        // below 7, so it gets the bare weekday name.
        long diff = data.getTime() - (new Date()).getTime();
        float dias = diff / (24 * 60 * 60 * 1000);
        if (formatoDesejadoData.equals(dataHoje))
            return "HOJE";
        else if (formatoDesejadoData.equals(dataAmanha))
            return "AMANHÃ";
        else if (dias<7)
            return dayOfTheWeek;
        else
            return dayOfTheWeek.substring(0,3) + " " + formatoDesejadoData;
    }

    /**
     * Builds the notification text, sets the alarm five minutes before the parsed start time, and
     * delivers it as a broadcast to NotificationPublisher carrying the text under "titulo" and the
     * code under "codigo". Parse failures fall back to the current moment, which picks the
     * "already started" wording.
     */
    public static void scheduleNotification(Context context, String dataHora, String titulo, String canal, String codigo)
    {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Date data;
        SimpleDateFormat formatoData = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try
        {
            data = formatoData.parse(dataHora);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
            data = new Date();
        }
        String titulo_modificado;
        // The wording depends on the start time itself, not on the alarm time. A show starting in
        // two minutes still gets the "5 minutos" text, and its alarm time is already three minutes
        // in the past.
        if (data.after(new Date()))
            titulo_modificado = "5 minutos para " + titulo + " no canal " + canal + "!";
        else
            titulo_modificado = titulo + " já começou no canal " + canal + "!";
        // Gives a value from 1 to 10000. PendingIntents are matched on request code and intent but
        // not on extras, so a distinct code keeps this alarm from reusing or replacing the
        // PendingIntent of another scheduled show.
        int requestCode = new Random().nextInt(10000) + 1;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(data);
        // Moves the trigger time five minutes earlier. For 20:30 the alarm is set for 20:25 local
        // time.
        calendar.add(Calendar.MINUTE, -5);
        data = calendar.getTime();
        long alarmInMillis = data.getTime();
        Intent notifyIntent = new Intent(context, NotificationPublisher.class);
        notifyIntent.putExtra("titulo",titulo_modificado);
        notifyIntent.putExtra("codigo",codigo);
        // With flags 0 and a fresh request code, a new PendingIntent is created carrying this
        // call's extras.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, requestCode, notifyIntent, 0);
        // From API 19, plain set is inexact, so setExact is used to fire on time. On API 15 to 18,
        // setRepeating is called with a zero interval. Below 15, no alarm is scheduled at all.
        // RTC_WAKEUP uses wall-clock time and wakes the device, and a trigger time already in the
        // past fires right away.
        if (Build.VERSION.SDK_INT >= 19)
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmInMillis, alarmIntent);
        else if (Build.VERSION.SDK_INT >= 15)
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, alarmInMillis, 0, alarmIntent);
    }

    /**
     * Shared by every favourite animation; the spin speeds up toward its end.
     */
    private static final AccelerateInterpolator accelerator = new AccelerateInterpolator();
    /**
     * A tension of 4 overshoots the target further than the default of 2, so the icon visibly
     * bulges past full size before settling.
     */
    private static final OvershootInterpolator overshooter = new OvershootInterpolator(4.0f);


    /**
     * Runs a 300 ms accelerating full turn first, then a 300 ms overshooting grow from 20% to full
     * size on both axes together, about 600 ms in all. A 360-degree end looks the same as the
     * start, so the view ends upright. The view must be an ImageButton, or the cast in the
     * listener throws when the grow phase starts.
     */
    public static void animateFavoriteToggle(final View view, final boolean isFavorito) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        rotationAnim.setDuration(300);
        rotationAnim.setInterpolator(accelerator);
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", 0.2f, 1f);
        scaleXAnim.setDuration(300);
        scaleXAnim.setInterpolator(overshooter);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", 0.2f, 1f);
        scaleYAnim.setDuration(300);
        scaleYAnim.setInterpolator(overshooter);

        // The icon swap hangs on the Y scale animation, so it happens only after the spin, while
        // the view is shrunk to 20%. The new heart is then revealed as it grows.
        scaleYAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                ((ImageButton) view).setImageResource(isFavorito ? R.drawable.ic_heart_red : R.drawable.ic_heart_outline_grey);
            }

            // Nothing has to be restored at the end, because scale finishes at 1 and rotation at a
            // full turn.
            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });

        // The with clause makes the X and Y scaling start together, and after makes both wait for
        // the rotation to finish.
        set.play(scaleXAnim).with(scaleYAnim).after(rotationAnim);
        set.start();
    }


    /**
     * Returns a fresh array on each call, so a caller can sort or change it without affecting
     * other callers. A name gets its logo only if it matches a string in getChannelLogo exactly,
     * and that method also accepts some names that do not appear here.
     */
    public static String[] getChannelNames()
    {
        return new  String[]
                {"A&E","AMC","Arte 1","Band Rede","BBC Earth","Boomerang","Canal Brasil","Cartoon Network","Cinemax","Comedy Central"
                        ,"Discovery Kids","Disney Channel","Disney Channel HD","Disney Junior","Disney XD","Eurochannel","Film & Arts","Fox","Fox Life","Futura"
                        ,"FX","Glitz*","Gloob","H2","H2 HD","HBO" ,"HBO 2","HBO Family"
                        ,"HBO Plus","HBO Plus *e","HBO Signature","i-Sat","Lifetime","Max","Max Prime","Max Prime *e","Max Up HD","Megapix"
                        ,"Megapix HD","National Geographic","NBR","Nickelodeon","Paramount Channel","Record","RTP Internacional","Sony","SPACE" ,"Space HD"
                        ,"Studio Universal","SyFy","TBS","TCM - Turner Classic Movies","Telecine Action","Telecine Cult","Telecine Fun","Telecine Pipoca"
                        ,"Telecine Premium","Telecine Touch","TNT","TNT HD","TV5 Monde","TV Brasil","TV Brasil Central","TV Cultura","TV Globo","Universal Channel"
                        ,"Viva","Warner Channel"};
    }
    
    /**
     * Compares with case-sensitive equals, so only exact matches find a logo; a lowercase version
     * of a listed name falls through to canal_sem_logo. Any unmatched name gets that default, and
     * a null name throws NullPointerException on the first comparison. Some pairs of names share
     * one drawable.
     */
    public static int getChannelLogo(String nome_canal)
    {
        int retorno = R.drawable.canal_sem_logo;
        if (nome_canal.equals("AMC"))
            retorno = R.drawable.canal_amc;
        else if (nome_canal.equals("Arte 1"))
            retorno = R.drawable.canal_arte1;
        else if (nome_canal.equals("AXN"))
            retorno = R.drawable.canal_axn;
        else if (nome_canal.equals("A&E"))
            retorno = R.drawable.canal_aee;
        else if (nome_canal.equals("Band Rede"))
            retorno = R.drawable.canal_band;
        else if (nome_canal.equals("BBC Earth"))
            retorno = R.drawable.canal_bbc_earth;
        else if (nome_canal.equals("BBC HD"))
            retorno = R.drawable.canal_bbc_hd;
        else if (nome_canal.equals("Bis"))
            retorno = R.drawable.canal_bis;
        else if (nome_canal.equals("Boomerang"))
            retorno = R.drawable.canal_boomerang;
        else if (nome_canal.equals("Canal Adulto"))
            retorno = R.drawable.canal_canal_adulto;
        else if (nome_canal.equals("Canal Brasil"))
            retorno = R.drawable.canal_canal_brasil;
        else if (nome_canal.equals("Cartoon Network"))
            retorno = R.drawable.canal_cartoon_network;
        else if (nome_canal.equals("CineBrasil TV"))
            retorno = R.drawable.canal_cine_brasil_tv;
        else if (nome_canal.equals("Cinemax"))
            retorno = R.drawable.canal_cinemax;
        else if (nome_canal.equals("Comedy Central"))
            retorno = R.drawable.canal_comedy_central;
        else if (nome_canal.equals("Cultura"))
            retorno = R.drawable.canal_cultura;
        else if (nome_canal.equals("Curta!"))
            retorno = R.drawable.canal_curta;
        else if (nome_canal.equals("Discovery Kids"))
            retorno = R.drawable.canal_discovery_kids;
        else if (nome_canal.equals("Discovery Science"))
            retorno = R.drawable.canal_discovery_science;
        else if (nome_canal.equals("Disney Channel"))
            retorno = R.drawable.canal_disney_channel;
        else if (nome_canal.equals("Disney Channel HD"))
            retorno = R.drawable.canal_disney_hd;
        else if (nome_canal.equals("Disney Junior"))
            retorno = R.drawable.canal_disney_junior;
        else if (nome_canal.equals("Disney XD"))
            retorno = R.drawable.canal_disney_xd;
        else if (nome_canal.equals("Eurochannel"))
            retorno = R.drawable.canal_eurochannel;
        else if (nome_canal.equals("Film & Arts"))
            retorno = R.drawable.canal_film_arts;
        else if (nome_canal.equals("Fox"))
            retorno = R.drawable.canal_fox;
        else if (nome_canal.equals("Fox Life"))
            retorno = R.drawable.canal_fox_life;
        else if (nome_canal.equals("Fox 1"))
            retorno = R.drawable.canal_fox_1;
        else if (nome_canal.equals("Fox Action"))
            retorno = R.drawable.canal_fox_action;
        else if (nome_canal.equals("Futura"))
            retorno = R.drawable.canal_futura;
        else if (nome_canal.equals("FX"))
            retorno = R.drawable.canal_fx;
        else if (nome_canal.equals("Glitz*"))
            retorno = R.drawable.canal_glitz;
        else if (nome_canal.equals("Gloob"))
            retorno = R.drawable.canal_gloob;
        else if (nome_canal.equals("H2"))
            retorno = R.drawable.canal_h2;
        else if (nome_canal.equals("H2 HD"))
            retorno = R.drawable.canal_h2_hd;
        else if (nome_canal.equals("HBO"))
            retorno = R.drawable.canal_hbo;
        else if (nome_canal.equals("HBO 2"))
            retorno = R.drawable.canal_hbo2;
        else if (nome_canal.equals("HBO Family"))
            retorno = R.drawable.canal_hbo_family;
        else if (nome_canal.equals("HBO Plus"))
            retorno = R.drawable.canal_hbo_plus;
        else if (nome_canal.equals("HBO Plus *e"))
            retorno = R.drawable.canal_hbo_plus;
        else if (nome_canal.equals("HBO Signature"))
            retorno = R.drawable.canal_hbo_signature;
        else if (nome_canal.equals("i-Sat"))
            retorno = R.drawable.canal_i_sat;
        else if (nome_canal.equals("Lifetime"))
            retorno = R.drawable.canal_lifetime;
        else if (nome_canal.equals("Max"))
            retorno = R.drawable.canal_max;
        else if (nome_canal.equals("Max Up HD"))
            retorno = R.drawable.canal_max_up;
        else if (nome_canal.equals("Max Prime"))
            retorno = R.drawable.canal_max_prime;
        else if (nome_canal.equals("Max Prime *e"))
            retorno = R.drawable.canal_max_prime_e;
        else if (nome_canal.equals("Megapix"))
            retorno = R.drawable.canal_megapix;
        else if (nome_canal.equals("Megapix HD"))
            retorno = R.drawable.canal_megapix_hd;
        else if (nome_canal.equals("National Geographic"))
            retorno = R.drawable.canal_national_geographic;
        else if (nome_canal.equals("NBR"))
            retorno = R.drawable.canal_nbr;
        else if (nome_canal.equals("Nickelodeon"))
            retorno = R.drawable.canal_nick;
        else if (nome_canal.equals("Paramount Channel"))
            retorno = R.drawable.canal_paramount_channel;
        else if (nome_canal.equals("Prime Box Brazil"))
            retorno = R.drawable.canal_prime_box_brazil;
        else if (nome_canal.equals("Record"))
            retorno = R.drawable.canal_record;
        else if (nome_canal.equals("RTP Internacional"))
            retorno = R.drawable.canal_rtp_internacional;
        else if (nome_canal.equals("Sony"))
            retorno = R.drawable.canal_sony;
        else if (nome_canal.equals("SPACE"))
            retorno = R.drawable.canal_space;
        else if (nome_canal.equals("Space HD"))
            retorno = R.drawable.canal_space_hd;
        else if (nome_canal.equals("Studio Universal"))
            retorno = R.drawable.canal_studio_universal;
        else if (nome_canal.equals("SyFy"))
            retorno = R.drawable.canal_syfy;
        else if (nome_canal.equals("TBS"))
            retorno = R.drawable.canal_tbs;
        else if (nome_canal.equals("TCM - Turner Classic Movies"))
            retorno = R.drawable.canal_tcm;
        else if (nome_canal.equals("Telecine Action"))
            retorno = R.drawable.canal_telecine_action;
        else if (nome_canal.equals("Telecine Cult"))
            retorno = R.drawable.canal_telecine_cult;
        else if (nome_canal.equals("Telecine Fun"))
            retorno = R.drawable.canal_telecine_fun;
        else if (nome_canal.equals("Telecine Pipoca"))
            retorno = R.drawable.canal_telecine_pipoca;
        else if (nome_canal.equals("Telecine Premium"))
            retorno = R.drawable.canal_telecine_premium;
        else if (nome_canal.equals("Telecine Touch"))
            retorno = R.drawable.canal_telecine_touch;
        else if (nome_canal.equals("TNT"))
            retorno = R.drawable.canal_tnt;
        else if (nome_canal.equals("TNT HD"))
            retorno = R.drawable.canal_tnt_hd;
        else if (nome_canal.equals("TV Aparecida"))
            retorno = R.drawable.canal_tv_aparecida;
        else if (nome_canal.equals("TV Cultura"))
            retorno = R.drawable.canal_cultura;
        else if (nome_canal.equals("TV Brasil"))
            retorno = R.drawable.canal_tv_brasil;
        else if (nome_canal.equals("TV Brasil Central"))
            retorno = R.drawable.canal_tv_brasil_central;
        else if (nome_canal.equals("TV Escola"))
            retorno = R.drawable.canal_tv_escola;
        else if (nome_canal.equals("TV Globo"))
            retorno = R.drawable.canal_tv_globo;
        else if (nome_canal.equals("TV5 Monde"))
            retorno = R.drawable.canal_tv5_monde;
        else if (nome_canal.equals("Universal Channel"))
            retorno = R.drawable.canal_universal;
        else if (nome_canal.equals("Viva"))
            retorno = R.drawable.canal_viva;
        else if (nome_canal.equals("Warner Channel"))
            retorno = R.drawable.canal_warner;
        // Still holds the default drawable when no branch matched.
        return retorno;
    }
}
