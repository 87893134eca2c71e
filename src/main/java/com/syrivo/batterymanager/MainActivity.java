package com.syrivo.batterymanager;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends AppCompatActivity {

    private AdView mAdview;

    TextView txvPercentage; // 82%
    TextView txvTime; // 7h30m
    TextView txvWarning; // Batterie très faible
    ImageView imvNormal;
    ImageView imvAvion;
    ImageView imvUltraLow;
    ImageView imvRefresh;
    ImageView imvBarre;

    int minChargePleine = 630; //Temps d'une charge pleine à 100%, en minutes
    int batLevel = 0; //niveau de batterie actuel

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The view fields stay null until this call, so it must come before handleMode() and every
        // setText or setImageResource below.
        viewByID();
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        mAdview = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdview.loadAd(adRequest);
        imvNormal.setImageResource(R.drawable.normaltouche); //au lancement de l'app, le mode Normal est préselectionné par défaut
        handleMode();
        BatteryManager batteryManager = (BatteryManager) getSystemService(BATTERY_SERVICE); // On récupère l'API BatteryManager
        // The level is read only here. The mode listeners reuse this value, so it changes only
        // when a new activity is started.
        batLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        txvPercentage.setText(String.valueOf(batLevel) + " %");
        // 630 is the same full-charge time that the Normal mode listener uses, so the first
        // display matches the preselected mode.
        txvTime.setText(calculateTimeRemaining(batLevel, minChargePleine)); //le temps restant
        imageBatterySelected(batLevel);

        imvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starting a new MainActivity runs onCreate again, which reads the battery level
                // anew and resets the mode to Normal. This one finishes so that they don't pile up.
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i);
                finish();
            }
        });

    }

    /**
     * On range tous les composants de l'AplliMobile dans une fonction
     */
    public void viewByID(){
        txvPercentage = findViewById(R.id.txvPercentage); // 82%
        txvTime = findViewById(R.id.txvTime); //7h30m
        txvWarning = findViewById(R.id.textView);
        imvNormal = findViewById(R.id.imvNormal);
        imvAvion = findViewById(R.id.imvAvion);
        imvUltraLow = findViewById(R.id.imvUltraLow);
        imvRefresh = findViewById(R.id.imvRefresh);
        imvBarre = findViewById(R.id.imvBarre);
    }

    /**
     * @category Fonction pour calculer le temps restant de la batterie
     * @param batLevel = le niveau de la batterie
     * @param minCharge = le temps d'une charge pleine, en minutes
     * @return une chaine de caractère
     */
    public String calculateTimeRemaining(int batLevel, int minCharge) {
        // Hours = level × full-charge minutes / 100 / 60. For example, level 31 with 1500 gives
        // 46500 / 100 / 60 = 7.75. With level 0 it gives 0.0, shown as "00 h 00 m".
        float time = (float) batLevel * minCharge / 100 / 60; // le temps restant en heure, on divise par 60 car là, les valeurs sont en minute.
        String convertToString = String.valueOf(time); //on convertit le float en string
        int indexPoint = convertToString.indexOf('.'); //On récupère l'index du point
        String hours = convertToString.substring(0,indexPoint); //On récupère tous les caractères jusqu'à l'index du point
        String decimals = convertToString.substring(indexPoint + 1) + "0"; //On complète d'un 0 s'il n'y a qu'un chiffre après le point
        // The fraction of an hour times 60, rounded, is the minute count: 7.75 gives "45".
        int minutesOfHour = Math.round(Float.parseFloat("0." + decimals) * 60);
        String minutes = (minutesOfHour < 10 ? "0" : "") + minutesOfHour; //On complète d'un 0 s'il n'y a qu'un chiffre

        String finalValue = null;

        // A fraction that rounds up to 60 minutes goes to the else branch, which turns it into one
        // extra hour plus the remainder.
        if (Integer.parseInt(minutes) < 60) { //Si les minutes sont bien en dessous de 60 (comme 59, 30...)
            if (hours.length() < 2) { //Si les heures ont un chiffre seulement (1h, 2h...), on ajoute un 0 au début
                finalValue = "0" + hours + " h " + minutes + " m";
            }
            else {
                finalValue = hours + " h " + minutes + " m";
            }
        }

        else { //Si les minutes dépassent les 60, on ajoute 1 heure, et on redécoupe les minutes
            int minute_2 = Integer.parseInt(minutes) - 60;
            String hour_2 = String.valueOf(Integer.parseInt(hours) + 1);
            String minute_final = String.valueOf(minute_2);

            // These four branches zero-pad each part separately. They decide from the length of
            // the hours after the increment, so "9" that becomes "10" gets no leading "0".
            if (minute_final.length() < 2 && hour_2.length() > 1) {
                finalValue = hour_2 + " h 0" + minute_final + " m";
            }

            else if (hour_2.length() < 2 && minute_final.length() >1) {
                finalValue = "0" + hour_2 + " h " + minute_final + " m";
            }

            else if (hour_2.length() < 2 && minute_final.length() < 2) {
                finalValue = "0" + hour_2 + " h 0" + minute_final + " m";
            }

            else {
                finalValue = hour_2 + " h " + minute_final + " m";
            }
        }

        return finalValue;
    }

    /** On cree tous les événements onClick en fonction du mode choisi **/
    public void handleMode() {

        // Each listener sets all three mode icons: the selected one gets its "touche" image and
        // the other two get "sanstouche", so exactly one looks selected.
        imvNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Full-charge minutes per mode are 630 (Normal), 900 (Avion) and 1500 (Ultra Low).
                txvTime.setText(calculateTimeRemaining(batLevel, minChargePleine));
                imvNormal.setImageResource(R.drawable.normaltouche);
                imvAvion.setImageResource(R.drawable.avionsanstouche);
                imvUltraLow.setImageResource(R.drawable.ultralowsanstouche);
                displayToast("Mode Normal");
            }
        });

        imvAvion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txvTime.setText(calculateTimeRemaining(batLevel, 900));
                imvAvion.setImageResource(R.drawable.aviontouche);
                imvNormal.setImageResource(R.drawable.normalsanstouche);
                imvUltraLow.setImageResource(R.drawable.ultralowsanstouche);
                displayToast("Mode Avion");
            }
        });

        imvUltraLow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txvTime.setText(calculateTimeRemaining(batLevel, 1500));
                imvUltraLow.setImageResource(R.drawable.ultralowtouche);
                imvNormal.setImageResource(R.drawable.normalsanstouche);
                imvAvion.setImageResource(R.drawable.avionsanstouche);
                displayToast("Mode Ultra Low Consommation");
            }
        });

    }

    /**
     *    Condition   >= n% && < n1%
     *    90 à 100%  >= 90
     *    75 à 89%   >= 75 && < 90
     *    50 à 74%   >= 50 && < 75
     *    20 à 49%   >= 20 && < 50
     *    10 à 19%   >= 10 && < 20
     *    0 à 9%     < 10
     * @param batLevel
     */
    public void imageBatterySelected(int batLevel) {
        // The ranges do not overlap and together cover every int, so exactly one branch runs. Each
        // branch clears the warning text except the last one.
        if ( (batLevel >= 90)) {
            imvBarre.setImageResource(R.drawable.c1);
            txvWarning.setText("");
        }

        if ( (batLevel >= 75 && (batLevel < 90)) ) {
            imvBarre.setImageResource(R.drawable.c2);
            txvWarning.setText("");
        }

        if ( (batLevel >= 50 && (batLevel < 75)) ) {
            imvBarre.setImageResource(R.drawable.c3);
            txvWarning.setText("");
        }

        if (batLevel >= 20 && (batLevel < 50)) {
            imvBarre.setImageResource(R.drawable.c4);
            txvWarning.setText("");
        }

        if (batLevel >= 10 && (batLevel < 20)) {
            imvBarre.setImageResource(R.drawable.c5);
            txvWarning.setText("");
        }

        // Negative values also land here and show the warning.
        if ( (batLevel < 10)) {
            imvBarre.setImageResource(R.drawable.c6);
            txvWarning.setText("⚠ Batterie très faible ⚠");
        }


    }

    /** ----------------------------------------------------------
     *   Fonction display de la Toast
     *   @param message = chaine de caractere a afficher
     *   ----------------------------------------------------------
     * */
    public void displayToast(String message) {
        Toast toast = Toast.makeText(MainActivity.this, message, Toast.LENGTH_LONG);
        View toastView = toast.getView(); //Récupère la vue par défaut de la Toast

                        /* Personnaliser le contenu de la toast-notification. */
        TextView toastMessage = toastView.findViewById(android.R.id.message);//Récupération de l'id pour la customisation
        toastMessage.setTextSize(15); //Taille du texte
        toastMessage.setTextColor(Color.parseColor("#00ff00")); //couleur du message

                        /* Personnaliser le fond de la toast-notification. */
        toastView.getBackground().setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_IN);//Couleur de fond de la Toast
        toast.show();
    }
}
