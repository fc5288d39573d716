/*
 * Turns a horizontal scroll view into a two-pane slider. Its single LinearLayout child holds a
 * content pane and a second pane widened to the screen width, and the scroll offset moves between
 * 0 (menuShown true) and the content width (menuShown false). onScrollChanged maps that offset to
 * a 0 to 1 fraction that scales, shifts and fades both panes. Touch interception decides per
 * gesture whether drags reach the children, and on release onTouchEvent snaps to the nearer end.
 * onMeasure looks up the panes that the layout, scroll and touch code all use.
 */
package cn.brisalin.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.nineoldandroids.view.ViewHelper;

public class TTSliddingMenu extends HorizontalScrollView{

  private static final String TAG=TTSliddingMenu.class.getCanonicalName();

  private ViewGroup menuView;

  private ViewGroup contentView;

  private LinearLayout container;

  private int contentWidth;

  private int screenWidth;

  /**
   * True until the first onMeasure call looks up the child views, so that lookup happens once.
   */
  private boolean initialized=true;

  /**
   * Set by showMenu, hideMenu and the release snap; true means the target offset is 0.
   */
  public boolean menuShown;

  private boolean swipeEnabled;

  private float downY;

  private float downX;

  /**
   * Count of ACTION_MOVE events since the last down, capped at 10; a release after fewer than 10
   * can count as a tap.
   */
  private int moveCount;

  public TTSliddingMenu(Context context){
    this(context,null);
  }

  public TTSliddingMenu(Context context,AttributeSet attrs){
    this(context,attrs,0);
  }

  public TTSliddingMenu(Context context,AttributeSet attrs,int defStyleAttr){
    super(context,attrs,defStyleAttr);
    WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics displayMetrics = new DisplayMetrics();
    windowManager.getDefaultDisplay().getMetrics(displayMetrics);
    screenWidth=displayMetrics.widthPixels;
  }

  /**
   * Compares the event's raw screen coordinates with the view's on-screen bounds, edges included.
   */
  private boolean isInsideView(View targetView,MotionEvent event){
    int[] locations=new int[2];

    targetView.getLocationOnScreen(locations);

    int tempX=locations[0],tempY=locations[1];

    // Screen coordinates on both sides
    return !(event.getRawX()<tempX||event.getRawX()>tempX+targetView.getWidth()||event.getRawY()<tempY||event.getRawY()>tempY+targetView.getHeight());
  }

  /**
   * Does nothing if already shown, so repeated calls don't restart the scroll.
   */
  public void showMenu(){
    if(!menuShown){
      smoothScrollTo(0,0);
      menuShown=true;
    }
  }

  public void hideMenu(){
    if(menuShown){
      smoothScrollTo(contentWidth,0);
      menuShown=false;
    }
  }

  /**
   * Per-gesture direction flags: once one is set, later moves in that gesture are not intercepted.
   */
  private boolean verticalScroll;

  private boolean horizontalScroll;

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev){
    // While menuShown, every touch on the menu pane is taken here, so its children get none;
    // onTouchEvent then treats a short tap there as a request to hide.
    if(menuShown&&isInsideView(menuView,ev)){
      return true;
    }
    // With swiping off, nothing else is intercepted, so children get every other gesture.
    if(!swipeEnabled){
      return false;
    }
    switch(ev.getAction()){
      case MotionEvent.ACTION_DOWN:
        downY=ev.getY();
        downX=ev.getX();
        verticalScroll=false;
        horizontalScroll=false;
        break;
      // Falls through to ACTION_CANCEL, so both events clear the direction flags.
      case MotionEvent.ACTION_UP:
        Log.d(TAG,"onInterceptTouchEvent: ACTION_UP");
      case MotionEvent.ACTION_CANCEL:
        Log.d(TAG,"onInterceptTouchEvent: ACTION_CANCEL");
        verticalScroll=horizontalScroll=false;
        break;
      case MotionEvent.ACTION_MOVE:
        float y1=ev.getY()-downY;
        float x1=ev.getX()-downX;
        float scrollX=x1/2;
        Log.d(TAG,"destanceX:x "+Math.abs(scrollX));
        if(horizontalScroll){
          return false;
        }
        if(verticalScroll){
          return false;
        }
        // A leftward drag whose vertical part is under half the horizontal one, e.g. x1=-40 and
        // y1=10 (10<20), marks the gesture horizontal and leaves it to the children.
        if(x1<0&&Math.abs(y1)<Math.abs(x1/2)){
          horizontalScroll=true;
          return false;
        }
        // A drag whose horizontal part is under half the vertical one, e.g. x1=10 and y1=40, is
        // marked vertical and is also left to the children.
        if(Math.abs(x1)<Math.abs(y1/2)){
          verticalScroll=true;
          return false;
        }
    }
    // Undecided moves, such as rightward drags, go to HorizontalScrollView's own interception.
    return super.onInterceptTouchEvent(ev);
  }

  @Override
  protected void onLayout(boolean changed,int l,int t,int r,int b){
    super.onLayout(changed,l,t,r,b);
    if(changed){
      // Captured after layout so the snap and scale math use the laid-out content width; jumping
      // there matches menuShown starting false.
      this.contentWidth=this.contentView.getWidth();
      this.scrollTo(contentWidth,0);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec){
    if(this.initialized){
      this.container=(LinearLayout)this.getChildAt(0);
      this.contentView=(ViewGroup)this.container.getChildAt(0);
      this.menuView=(ViewGroup)this.container.getChildAt(1);
      // Set before super.onMeasure, so the first measure pass already gives this pane the full
      // screen width.
      this.menuView.getLayoutParams().width=screenWidth;
      this.initialized=false;
    }
    super.onMeasure(widthMeasureSpec,heightMeasureSpec);
  }

  @Override
  protected void onScrollChanged(int x,int y,int oldX,int oldY){
    super.onScrollChanged(x,y,oldX,oldY);
    // Fraction of the way to contentWidth; e.g. contentWidth 800 and x 400 give 0.5, so the
    // content shifts 280 px, both panes scale to 0.85 and content alpha is 0.55.
    float scale=1.0F*x/this.contentWidth;

    ViewHelper.setTranslationX(this.contentView,this.contentWidth*scale*0.7F);

    float menuScale=0.7F+0.3F*scale;

    // The menu pane scales about its left edge and vertical middle.
    ViewHelper.setPivotX(this.menuView,0.0F);
    ViewHelper.setPivotY(this.menuView,this.menuView.getHeight()/2);
    ViewHelper.setScaleX(this.menuView,menuScale);
    ViewHelper.setScaleY(this.menuView,menuScale);
    float contentScale=1.0F-0.3F*scale;
    ViewHelper.setScaleX(this.contentView,contentScale);
    ViewHelper.setScaleY(this.contentView,contentScale);
    ViewHelper.setAlpha(this.contentView,0.1F+0.9F*(1.0F-scale));
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev){
    Log.d(TAG,"onTouchEvent: ");
    boolean result=true;
    switch(ev.getAction()){
      case MotionEvent.ACTION_DOWN:
        moveCount=0;
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        // A release after fewer than 10 moves, inside the menu pane while shown, is taken as a tap
        // and hides instead of snapping.
        if(menuShown&&moveCount<10&&isInsideView(menuView,ev)){
          hideMenu();
          return result;
        }

        // Snaps to the nearer end: with contentWidth 800, an offset of 400 or more goes to 800 and
        // less goes to 0; returning skips super, so no fling runs on release.
        if(this.getScrollX()>=contentWidth/2){
          smoothScrollTo(contentWidth,0);
          menuShown=false;
        }else{
          smoothScrollTo(0,0);
          menuShown=true;
        }
        return result;
      case MotionEvent.ACTION_MOVE:
        if(moveCount<10){
          moveCount++;
        }
        break;
    }
    result=super.onTouchEvent(ev);
    return result;
  }

  /**
   * @param swipeEnabled 是否可以手动滑动
   * */
  public void setSwipe(boolean swipeEnabled){
    this.swipeEnabled=swipeEnabled;
  }
}
