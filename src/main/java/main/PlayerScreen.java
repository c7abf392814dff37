/*
 * Draws a full-screen music player on a Canvas and routes keys, touches and commands to a lazily
 * created PlayerGUI that holds the song list and playback. Layout positions are computed on the
 * first paint after displayHeight is reset to -1. Paint also records the hit boxes of the play,
 * previous and next buttons that the pointer handlers test against, so touches can only hit
 * buttons after at least one paint. change() sets _play, and the next paint closes and restarts
 * the player, so a new song list starts once the screen is drawn. The like command sends a
 * background request and shows the reply under the buttons for 2.5 seconds.
 */
package main;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.vn.nct.model.Playlist;
import main.vn.nct.model.Result;
import main.vn.nct.networks.GetLikeUnlikeOperation;
import main.vn.nct.utils.BackStack;

/**
 * Acts as its own CommandListener, so Back and Like/Unlike both arrive in commandAction.
 */
public class PlayerScreen extends Canvas implements CommandListener{
    
    private Command backCommand  = new Command("Back", Command.BACK, 1);
    private Command likeCommand  = new Command("Like/Unlike", Command.SCREEN, 5);
    
    
    /**
     * Pixel offsets used by paint's layout pass: the status text's top, the gap under the song
     * title, and the gap above the time row.
     */
    private static int PLAYER_STATUS_TOP = 2;
    private static int SONG_TITLE_GAP = 2;
    private static int TIME_GAP = 5;
    private String title;
    private PlayerGUI gui;

    /**
     * Status text drawn centred in the top bar; it starts empty, and showNotify only rewrites it
     * when it already holds one of the two playing-state texts.
     */
    private String status = "";
    private String userName = "";
    
    
    /**
     * A displayHeight of -1 makes the next paint recompute every layout value from the current
     * canvas size and font.
     */
    int displayWidth = -1;
    int displayHeight = -1;
    int textHeight = 10;
    int logoTop = 0;
    int songTitleTop = 0;
    int timeRateTop = 0;
    int timeWidth = 0;
    int feedbackTop = 0;
    int statusTop = 0;
    
    
    
    private Playlist playlist;
    
    private BackStack mBackStack;
    
    /**
     * False after Back, which makes paint fill the screen black and draw nothing else;
     * setBackStack sets it true again.
     */
    private boolean active;
    
    /**
     * Set by change and consumed by the next paint, which closes and restarts the player.
     */
    private boolean _play = false;
    
    private boolean payment;
    
    private static PlayerScreen mInstance;
    
    /**
     * The like command is added after Back, and change runs last so the title, list and _play flag
     * are set before the first paint.
     */
    public PlayerScreen(boolean payment, BackStack backStack, Vector lst, int index, Playlist _playlist){
        addCommand(backCommand);
        setCommandListener(this);
        createCommand();
        
       
        change(payment, backStack, lst, index, _playlist);
    }

    /**
     * Runs when the canvas becomes visible and resyncs the playing/paused label with the GUI's
     * actual state, which may have changed while another screen was shown; any other status text
     * is left alone.
     */
    public void showNotify() {
        if((status.equals("Đang chơi...")) || (status.equals("Tạm dừng...")))
            if(getGUI().getIsPlaying())
                setStatus("Đang chơi...");
            else
                setStatus("Tạm dừng...");
    }
    
    /**
     * Reuses this screen for a new song list: a null playlist gives the default title, index picks
     * the starting song in lst, and _play makes the next paint start playback. It also reactivates
     * the screen through setBackStack.
     */
    public void change(boolean payment, BackStack backStack, Vector lst, int index, Playlist _playlist) {
        this.title = (_playlist == null) ? "NhacCuaTui" : _playlist.name;
        
        setBackStack(backStack);
        setTitle(title);
        
        playlist = _playlist;
        getGUI().setListSong(lst, index);
        
        _play = true;
        
        this.payment = payment;
    }
    
    public void setBackStack(BackStack backStack) {
        this.mBackStack = backStack;
        active = true;
    }

    
    /**
     * Forces the layout pass on the next paint; sizeChanged uses it so positions follow a resize.
     */
    public void setupDisplay(){
        displayHeight = -1;
        updateDisplay();
    }

    protected void sizeChanged(int w, int h) {
        setupDisplay();
    }
    
    public String getTitle(){
        return this.title;
    }
    
    public void setStatus(String s) {
        this.status = s;
        updateDisplay();
    }
    /**
     * serviceRepaints blocks until the pending paint has run, so callers see the updated screen
     * when this returns.
     */
    public void updateDisplay(){
        repaint();
        serviceRepaints();
    }
    /**
     * Synchronized with getGUI so a close cannot interleave with lazy creation; after it, the next
     * getGUI call builds a fresh PlayerGUI.
     */
    public synchronized void close() {
        if(gui != null){
            gui.closePlayer();
            gui = null;
        }
    }//of close

    
    /**
     * paint, change and the pointer handlers go through here and so recreate the GUI after close,
     * while keyPressed reads the field directly.
     */
    private synchronized PlayerGUI getGUI() {
        if (gui==null){ //Lazy instantiation
            gui = new PlayerGUI(this);
        }//of if

        return gui;
    }

    /**
     * Key 5 pauses and rewinds to the start; other keys are mapped through getGameAction so the
     * device's navigation keys work. Any Throwable, including one from a null gui after close, is
     * ignored.
     */
    protected void keyPressed(int i) {
        try{
            switch (i) {
                case Canvas.KEY_NUM5:
                    gui.pausePlayer();
                    gui.setMediaTime(0);
                    break;
                default:
                    int t = getGameAction(i);
                    if(t == RIGHT){
                        // next song
                        goNext = true;
                        timeNext = System.currentTimeMillis();
                        gui.getNextSong();
                    }
                    else if(t == LEFT){
                        // pre song
                        goBack = true;
                        timeBack = System.currentTimeMillis();
                        gui.getPrevSong();
                    }
                    else if(t == UP){
                        gui.changeVolume(false);
                    }
                    else if(t == DOWN){
                        gui.changeVolume(true);
                    }
                    else if(t == FIRE){
                        // toggle
                        gui.togglePlayer();
                    }
            }
        }
        catch(Throwable t){
            
        }
    }
    
    /**
     * Closed-range overlap of [clipY, clipY+clipHeight] and [y, y+h], so touching edges count: for
     * a clip of 0..20 and a row at 20 with height 16, 0<=36 and 20>=20, so the row is drawn. It is
     * also applied to x values for the time row.
     */
    private boolean intersects(int clipY, int clipHeight, int y, int h) {
        return ((clipY <= y + h) && (clipY + clipHeight >= y));
        
    }
    
    /**
     * us is a position in microseconds reduced to tenths of a second: 185,000,000 gives ts 1850,
     * minutes 1850/600=3 and seconds 1850%600/10=5, so "03:05". Positions past 60 minutes show
     * "--:--".
     */
    private String timeDisplay(long us){
        long ts = us/100000;
        if((ts/600)> 60)
          return "--:--";
        return formatNumber(ts/600, 2, true) + ":" + formatNumber(ts%600/10, 2, true);
    }
    
    /**
     * For example, 185 seconds gives "03:05". There is no cap, so minutes may run past two
     * digits.
     */
    private String timeDisplayFromSecond(long seconds){
        return formatNumber(seconds/60, 2, true) + ":" + formatNumber(seconds%60, 2, true);
    }
    
    /**
     * Pads the decimal form of num with zeros to at least len characters, in front when
     * leadingZeros is set and behind otherwise; longer numbers come back unchanged.
     * formatNumber(5, 2, true) is "05", and with false it is "50".
     */
    private String formatNumber(long num, int len, boolean leadingZeros) {
        StringBuffer ret = new StringBuffer(String.valueOf(num));

        if (leadingZeros) {
          while (ret.length() < len) {
            ret.insert(0, '0');
          }
        } else {
          while (ret.length() < len) {
            ret.append('0');
          }
        }

        return ret.toString();
    }
    
    private Image _imgPlay = null;
    /**
     * Each image getter loads its resource once and caches it; if loading fails the field stays
     * null, so the load is retried on every later call and paint skips that button.
     */
    public Image imgPlay() {
          if (_imgPlay == null) {
            try {
              _imgPlay = Image.createImage("/images/icon-play.png");
            } catch (Exception ex) {
              _imgPlay = null; // No Image
            }
          }
          return _imgPlay;
    }
    
    private Image _imgPause = null;
    public Image imgPause() {
          if (_imgPause == null) {
            try {
              _imgPause = Image.createImage("/images/icon-pause.png");
            } catch (Exception ex) {
              _imgPause = null; // No Image
            }
          }
          return _imgPause;
    }
    
    private Image _imgBack = null;
    public Image imgBack() {
          if (_imgBack == null) {
            try {
              _imgBack = Image.createImage("/images/button-back.png");
            } catch (Exception ex) {
              _imgBack = null; // No Image
            }
          }
          return _imgBack;
    }
    
    private Image _imgNext = null;
    public Image imgNext() {
          if (_imgNext == null) {
            try {
              _imgNext = Image.createImage("/images/button-next.png");
            } catch (Exception ex) {
              _imgNext = null; // No Image
            }
          }
          return _imgNext;
    }
    
    private Image _imgBackActive = null;
    public Image imgBackActive() {
          if (_imgBackActive == null) {
            try {
              _imgBackActive = Image.createImage("/images/button-back-active.png");
            } catch (Exception ex) {
              _imgBackActive = null; // No Image
            }
          }
          return _imgBackActive;
    }
    
    private Image _imgNextActive = null;
    public Image imgNextActive() {
          if (_imgNextActive == null) {
            try {
              _imgNextActive = Image.createImage("/images/button-next-active.png");
            } catch (Exception ex) {
              _imgNextActive = null; // No Image
            }
          }
          return _imgNextActive;
    }
    
    int statusBarTop = 0;
    int statusBarHeight = 0;
    int songNameTop = 0;
    int singerNameTop = 0;
    int sliderTop = 0;
    int sliderLeft = 0;
    int sliderHeight = 10;
    int sliderWidth = 10;

    /**
     * Filled width of the progress bar in pixels, clamped to sliderWidth.
     */
    float slidervalue = 0;
    
    int playtop = 0;

    /**
     * Moments of the last key-driven previous/next press, in milliseconds.
     */
    public long timeBack = 0;
    public long timeNext = 0;
    
    /**
     * While set, paint draws the button-back or button-next image instead of the -active one;
     * arrow keys and touches set them, and pointerReleased clears both.
     */
    public boolean goBack = false;    
    public boolean goNext = false;
    
    int likeResultTop = 0;
    /**
     * timeLike starts at 0, so no like result shows until onLike stamps it.
     */
    long timeLike;
    String likeResult;
    
    /**
     * All drawing sits inside one try, so a failure in the GUI or an image only prints a trace and
     * the playback restart at the end still runs.
     */
    public void paint(Graphics g) {         
      try {
      // With a 16-pixel font the bar is 21 high, the song name sits at 23, the singer at 41, the
      // time row at 62, the slider at 88, the buttons are centred at 128 and the like result at
      // 192. On a 240-pixel screen the slider is 220 wide and starts at 10, since subtraction
      // binds before the shift.
      if (displayHeight == -1) {
        displayWidth = getWidth();
        displayHeight = getHeight();
        
        textHeight = g.getFont().getHeight();
        
        
        statusBarHeight = textHeight + 5;
        int currTop = PLAYER_STATUS_TOP + statusBarHeight;
        
        songNameTop = currTop;
        
        currTop += SONG_TITLE_GAP + textHeight;
        singerNameTop = currTop;
        currTop += TIME_GAP + textHeight;
        timeRateTop = currTop;
        timeWidth = g.getFont().stringWidth("0:00:0  ");
        
        sliderHeight = 10;
        sliderWidth = displayWidth - 20;
        sliderTop = timeRateTop + textHeight + 10;
        sliderLeft = displayWidth - sliderWidth >> 1;
        
        playtop = sliderTop + sliderHeight + 30;
        
        feedbackTop = sliderTop + sliderHeight + textHeight;
        
        likeResultTop = playtop + 64;
      }
      

      int clipX = g.getClipX();
      int clipY = g.getClipY();
      int clipWidth = g.getClipWidth();
      int clipHeight = g.getClipHeight();
      
      
      if(!active) {
          g.setColor(0,0,0);
          g.fillRect(0, 0, displayWidth, displayHeight);
          return;
      } else {
          g.setColor(232, 232, 232);
          g.fillRect(0, 0, displayWidth, displayHeight);
          
          g.setColor(19, 118, 159);
          g.fillRect(0, 0, displayWidth, statusBarHeight);
      }//of if
      // Each text row is redrawn only when the clip crosses it, although the background above is
      // filled on every paint.
      if (intersects(clipY, clipHeight, PLAYER_STATUS_TOP, textHeight)) {
        g.setColor(0xffffff);
        g.drawString(status, displayWidth >> 1, PLAYER_STATUS_TOP, Graphics.TOP | Graphics.HCENTER);
      }//of if
      if(gui != null){
          if (intersects(clipY, clipHeight, songNameTop, textHeight)) {
              g.setColor(16,102,137);
              g.drawString(gui.getSongName(), displayWidth >> 1, songNameTop, Graphics.TOP | Graphics.HCENTER);
          }
          if (intersects(clipY, clipHeight, singerNameTop, textHeight)) {
              g.setColor(101,101,101);
              g.drawString(gui.getSinger(), displayWidth >> 1, singerNameTop, Graphics.TOP | Graphics.HCENTER);
          }
          // Start of time and slider draw
          g.setColor(101,101,101);
          g.drawLine(0, timeRateTop - 3, displayWidth, timeRateTop - 3);
          // duration is in whole seconds and current in microseconds, hence the two formatters and
          // the division below.
          long duration = gui.getDuration();
          long current = gui.getCurrentTime();
          String strDuration = timeDisplayFromSecond(duration);
          String strCurrent = timeDisplay(current);
          
          current/=1000000;
          // Fraction played times bar width: 30 s of 120 s on a 220-pixel bar gives 55. With a
          // duration of 0 the ratio is infinite and clamped to a full bar, or NaN at position 0,
          // which casts to an empty bar.
          slidervalue = sliderWidth*((float)current/duration);
          if(slidervalue > sliderWidth)
              slidervalue = sliderWidth;
          // The horizontal test only checks a left strip timeWidth wide, the width of a sample
          // time string plus spaces.
          if ((intersects(clipY, clipHeight, timeRateTop, textHeight)) && 
                  (intersects(clipX, clipWidth, 0, timeWidth))) {
              g.setColor(101,101,101);
              g.drawString(strCurrent, 0, timeRateTop, Graphics.TOP | Graphics.LEFT);
              g.drawString(strDuration, displayWidth, timeRateTop, Graphics.TOP | Graphics.RIGHT);
          }
        
          // slider
          g.setColor(49,84,112);
          g.fillRect(sliderLeft, sliderTop, sliderWidth, sliderHeight);
          g.setColor(1,137,199);
          g.fillRect(sliderLeft, sliderTop, (int)slidervalue, sliderHeight);
          
          // end of slider draw
          
          // Start of button draw
          if(!gui.getIsPlaying() && imgPlay() != null) {
              g.drawImage(_imgPlay, displayWidth >> 1, playtop, Graphics.VCENTER | Graphics.HCENTER);
              
              playX = (displayWidth >> 1) - (_imgPlay.getWidth() >> 1);
              playY = playtop - (_imgPlay.getHeight() >> 1);
              playW = _imgPlay.getWidth();
              playH = _imgPlay.getHeight();
          }
          if(gui.getIsPlaying() && imgPause() != null) {
              g.drawImage(_imgPause, displayWidth >> 1, playtop, Graphics.VCENTER | Graphics.HCENTER);
              
              playX = (displayWidth >> 1) - (_imgPause.getWidth() >> 1);
              playY = playtop - (_imgPause.getHeight() >> 1);
              playW = _imgPause.getWidth();
              playH = _imgPause.getHeight();
          }
          // The back and next buttons are inset 20 pixels from the edges, and their hit boxes are
          // rebuilt from whichever image was drawn.
          if(goBack && imgBack() != null) {
              g.drawImage(_imgBack, 20, playtop, Graphics.VCENTER | Graphics.LEFT);
              
              prevX = 20;
              prevY = playtop - (_imgBack.getHeight() >> 1);
              prevW = _imgBack.getWidth();
              prevH = _imgBack.getHeight();
          }
          if(!goBack && imgBackActive() != null) {
              g.drawImage(_imgBackActive, 20, playtop, Graphics.VCENTER | Graphics.LEFT);
              
              prevX = 20;
              prevY = playtop - (_imgBackActive.getHeight() >> 1);
              prevW = _imgBackActive.getWidth();
              prevH = _imgBackActive.getHeight();
          }
          if(goNext && imgNext() != null) {
              g.drawImage(_imgNext, displayWidth - 20, playtop, Graphics.VCENTER | Graphics.RIGHT);
              
              nextX = displayWidth - 20 - _imgNext.getWidth();
              nextY = playtop - (_imgNext.getHeight() >> 1);
              nextW = _imgNext.getWidth();
              nextH = _imgNext.getHeight();
          }
          if(!goNext && imgNextActive() != null) {
              g.drawImage(_imgNextActive, displayWidth - 20, playtop, Graphics.VCENTER | Graphics.RIGHT);
              
              nextX = displayWidth - 20 - _imgNextActive.getWidth();
              nextY = playtop - (_imgNextActive.getHeight() >> 1);
              nextW = _imgNextActive.getWidth();
              nextH = _imgNextActive.getHeight();
          }
          
          
          
          // End of button draw
          
          // display like result
          long cur = System.currentTimeMillis();
          // The reply stays visible while no more than 2500 ms have passed since onLike; it
          // disappears on the first repaint after that, since nothing here schedules one.
          if(cur - timeLike - 2500 <= 0){
            if(intersects(clipY, clipHeight, likeResultTop, textHeight)) {
                  g.setColor(16,16,16);
                  g.drawString(likeResult,  displayWidth >> 1, likeResultTop, Graphics.TOP | Graphics.HCENTER);
            }
          }
          
      }
      
    }catch(Throwable t) {
        t.printStackTrace();
    }
    
    
      
    // Runs after drawing so the new song info is shown first; clearing _play beforehand means only
    // one restart per change.
    if(_play){
        _play = false;
        getGUI().closePlayer();
        getGUI().startPlayer();
    }
    }
    
    /**
     * Last pointer event, kept for the debug printouts.
     */
    String eventType;
    int x;
    int y;
    
    int playX;
    int playY;
    int playH = 0;
    int playW = 0;
    
    int prevX;
    int prevY;
    int prevH = 0;
    int prevW = 0;
    
    int nextX;
    int nextY;
    int nextH = 0;
    int nextW = 0;
    
    /**
     * Stamps the time and text that paint shows for 2.5 seconds; repaint only queues a paint, so
     * this can run on the request's thread.
     */
    private void onLike(String result) {
        // show result
        timeLike = System.currentTimeMillis();
        likeResult = result;
        
        repaint();
    }
    
    /**
     * Press and drag only light up the previous/next button under the finger; nothing happens
     * until release, so sliding off a button cancels it.
     */
    public void pointerPressed(int x, int y)
    {
        eventType = "pointerPressed";
        this.x = x;
        this.y = y;
        
        goBack = inBox(x, y, prevX, prevY, prevW, prevH);
        goNext = inBox(x, y, nextX, nextY, nextW, nextH);
        
        System.out.println(eventType + " " + x + " " + y + " " + 
                prevX + " " + prevY + " " + prevW + " " + prevH);
        
        repaint();
    }
    
    void doAction() {
    }
    
    /**
     * Checks previous, then next, then play, so at most one action fires per release; each
     * action's errors are printed, not rethrown.
     */
    public void pointerReleased(int x, int y)
    {
        eventType = "pointerReleased";
        this.x = x;
        this.y = y;
        
        goBack = false;    
        goNext = false;
        
        if(inBox(x, y, prevX, prevY, prevW, prevH)){
            try{
                getGUI().getPrevSong();
            }
            catch(Throwable ex){
                ex.printStackTrace();
            }
        }
        else if(inBox(x, y, nextX, nextY, nextW, nextH)){
            try{
                getGUI().getNextSong();
            }
            catch(Throwable ex){
                ex.printStackTrace();
            }
        }
        else if(inBox(x, y, playX, playY, playW, playH)){
            try{
                getGUI().togglePlayer();
            }
            catch(Throwable ex){
                ex.printStackTrace();
            }
        }
        
        System.out.print(eventType);
        repaint();
    }
    public void pointerDragged(int x, int y)
    {
        eventType = "pointerDragged";
        this.x = x;
        this.y = y;
        
        goBack = inBox(x, y, prevX, prevY, prevW, prevH);
        goNext = inBox(x, y, nextX, nextY, nextW, nextH);
        
        System.out.print(eventType);
        repaint();
    }

    /**
     * Inclusive test: (a,b) hits when x<=a<=x+w and y<=b<=y+h, so a point on the right or bottom
     * edge still counts. Boxes stay zero-sized at 0,0 until paint fills them.
     */
    public boolean inBox(int a, int b, int x, int y, int w, int h) {
        return (x <= a && a <= (x+w)) && (y<=b && b<=(y+h));
    }

    /**
     * Back deactivates and blanks the screen before navigating away; when the screen was opened
     * with payment set it calls back(2) on the stack, otherwise back().
     */
    public void commandAction(Command c, Displayable d) {
        if ( c == backCommand) {
            active = false;
            
            repaint();
            // Return to the previous screen
            if(payment){
                mBackStack.back(2);
            } else {
                mBackStack.back();
            }
        }
        else if(c == likeCommand){
            doLike();
        }
    }

    public void cancel() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    private void createCommand() {
        addCommand(likeCommand);
    }

    /**
     * A list with no playlist, such as the account's default one, has nothing to like. Without a
     * logged-in user, the login screen opens instead. Otherwise the reply is shown through onLike
     * on the listener's thread.
     */
    private void doLike() {
        if(playlist == null)
            return;
        
        if(LoginScreen.userTxt == null || LoginScreen.userTxt.equals("")){
            LoginScreen loginScreen = new LoginScreen(mBackStack, 2);
            
            mBackStack.forward(loginScreen);
            
            return;
        }
        new GetLikeUnlikeOperation(playlist.key, LoginScreen.userTxt, new GetLikeUnlikeOperation.Listener(){
            
            public void dataReceived(Result datas) {
                // Any result other than "unlike" gets the second message.
                if (datas.result.equals("unlike")) {
                    onLike("Thích Playlist này");
                    return;
                } else {
                    onLike("Không thích Playlist này");
                    return;
                }
            }
        }).start();
    }
    
    
}
