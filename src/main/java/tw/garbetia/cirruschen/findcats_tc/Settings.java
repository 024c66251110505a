/*
 * Holds the game's settings and scores as static state shared by the screens. There are two
 * storage formats. load and save use swordcat002.txt through the framework's FileIO, one value per
 * line: music, voice, then five high scores. readData and writeData use the app's private file
 * "data" through context as '+'-separated fields: music, then the first four high scores.
 * setContext must run before readData, writeData or ScreenI01's buttons, since all of them use
 * context.
 */
package tw.garbetia.cirruschen.findcats_tc;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import tw.garbetia.cirruschen.framework.FileIO;

public class Settings {
    public static boolean musicEnabled = true;
    public static boolean voiceEnabled = true;
    /**
     * addScore keeps these in descending order.
     */
    public static final int[] highscores = new int[5];
    /**
     * ScreenG01 sets this after each scoring hit.
     */
    public static int currentScore = 0;
    public static boolean ifDirectPlaying = false;
    public static final String file = "swordcat002.txt";
    /**
     * notTimeLimited makes ScreenG01 use hit chances instead of its 60-unit timer; notAutoRefresh
     * turns off its periodic shuffles.
     */
    public static boolean notTimeLimited = true, notAutoRefresh = true;

    /**
     * Reads the lines in the order save writes them. A missing file, a read error or a short or
     * malformed file is caught, and every field not yet reached keeps its current value. A missing
     * score line throws NumberFormatException from Integer.parseInt, while a missing boolean line
     * parses as false.
     */
    public static void load(FileIO files) {
            BufferedReader in = null;
            try {
                    in = new BufferedReader(new InputStreamReader(
                                    files.readFile(file)));

                    musicEnabled = Boolean.parseBoolean(in.readLine());
                    voiceEnabled = Boolean.parseBoolean(in.readLine());
                    
                    for(int i = 0; i < 5; i++) {
                            highscores[i] = Integer.parseInt(in.readLine());
                    }
            } catch(IOException e) {
                    // :( It's ok we have defaults
            } catch (NumberFormatException e2) {
                    // :/ It's ok, defaults save our day
            } finally {
                    try {
                            if (in != null)
                                    in.close();
                    } catch (IOException e2) {
                    }
            }
    }

    public static void save(FileIO files) {
            BufferedWriter out = null;
            try {
                    out = new BufferedWriter(new OutputStreamWriter(
                                    files.writeFile(file)));
                    // The order must match load: two booleans, then five scores, each on its own
                    // line; write errors are ignored.
                    out.write(Boolean.toString(musicEnabled));
                    out.write("\n");
                    out.write(Boolean.toString(voiceEnabled));
                    out.write("\n");

                    for(int i = 0; i < 5; i++) {
                            out.write(Integer.toString(highscores[i]));
                            out.write("\n");
                    }
            } catch (IOException e) {
            } finally {
                    try {
                            if (out != null)
                                    out.close();
                    } catch (IOException e) {
                    }
            }    
    }

    /**
     * Inserts the score before the first smaller entry and shifts the rest down, dropping the
     * last; for example, [50,40,30,20,10] with 35 becomes [50,40,35,30,20]. A score equal to an
     * entry goes after it, and one not above the fifth is dropped.
     */
    public static void addScore(int score) {
            for(int i = 0; i < 5; i++) {
                    if(highscores[i] < score) {
                            for(int j = 4; j > i; j--)
                                    highscores[j] = highscores[j - 1];
                            highscores[i] = score;
                            break;
                    }
            }
    }
    
    public static Context context = null;
    public static void setContext(Context in_Context) {
    	context = in_Context;
    }
    
    /**
     * A missing file yields "0" and a read error yields "IOException"; neither contains '+', so
     * the fields keep their values.
     */
    public static String readData() {
        String FILENAME = "data";
        String returnString;
        try {
            FileInputStream fis = context.openFileInput(FILENAME);
            returnString = loadTextFile(fis);
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            returnString  = "0";
        } catch (IOException e) {
            e.printStackTrace();
            returnString  = "IOException";
        }
        
        String tempString[] = {"", "", "", "", ""};
        int tempStringIndex = 0;
        // Splits on '+': "true+120+80+0+0+" gives five fields and a count of 5, so music becomes
        // true and highscores[0..3] become 120, 80, 0, 0. Fewer than five separators leaves every
        // field unchanged.
        for(int i=0;i<returnString.length();i++) {
    		if(returnString.charAt(i) != '+') {
    			tempString[tempStringIndex] = tempString[tempStringIndex] + returnString.charAt(i);
        	} else {
        		tempStringIndex++;
        	}
        }
        
        if(tempStringIndex >= 5) {
	        musicEnabled = Boolean.parseBoolean(tempString[0]);
	        highscores[0] = Integer.parseInt(tempString[1]);
	        highscores[1] = Integer.parseInt(tempString[2]);
	        highscores[2] = Integer.parseInt(tempString[3]);
	        highscores[3] = Integer.parseInt(tempString[4]);
        }

        return returnString;
    }
    public static String loadTextFile(FileInputStream inputStream) throws IOException {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int len;
        // Reads the whole stream in 4096-byte chunks and decodes it as UTF-8.
        while((len = inputStream.read(buf)) > 0) {
        	byteStream.write(buf, 0, len);
        }
        return new String(byteStream.toByteArray(), "UTF8");
    }
    
    public static void writeData(String string) {
        String FILENAME = "data";
        try {
            // MODE_PRIVATE replaces any earlier contents of "data".
            FileOutputStream fos = context.openFileOutput(FILENAME, Context.MODE_PRIVATE);
            fos.write(string.getBytes());
            fos.close();
        } catch( FileNotFoundException e) {
            e.printStackTrace();
        } catch ( IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Builds exactly the layout readData parses: music, then highscores[0..3], each followed by
     * '+'; highscores[4] is not stored in this format.
     */
    public static void writeData() {
        String FILENAME = "data";
        String string = "" + Boolean.toString(musicEnabled) + "+";
        for(int i=0;i<4;i++){
        	string += Integer.toString(highscores[i]) + "+";
        }
        try {
            FileOutputStream fos = context.openFileOutput(FILENAME, Context.MODE_PRIVATE);
            fos.write(string.getBytes());
            fos.close();
        } catch( FileNotFoundException e) {
            e.printStackTrace();
        } catch ( IOException e) {
            e.printStackTrace();
        }
    }
}
