/*
 * Draws the scanner overlay over the camera's framing rectangle. A mask darkens the area outside
 * it, and then either a captured result bitmap is drawn, or the frame image, a moving scan line,
 * hint text and candidate result points. onDraw draws nothing until setCameraManager supplies a
 * manager whose framing rectangle is non-null. While no result bitmap is set, each draw schedules
 * the next one 10 ms later, which moves the scan line. Points from addPossibleResultPoint are
 * drawn large on the next frame, then small and faded on the one after.
 */
package cn.brisalin.order.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import cn.brisalin.order.R;
import cn.brisalin.order.scan.camera.CameraManager;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ViewfinderView extends View{

  /**
   * Static, so every constructor call overwrites it with 10 dp in pixels for the current density.
   */
  private static int cornerLength;

  private static int cornerThickness;

  private final int maskColor;

  private final int resultColor;

  private final int pointColor;

  private CameraManager cameraManager;

  private Paint paint;

  private Bitmap resultBitmap;

  private List<ResultPoint> possiblePoints;

  private List<ResultPoint> lastPoints;

  /**
   * Top of the scan line bitmap; it moves down 15 px per frame.
   */
  private int scanLineY;

  private int scanBottom;
  /**
   * The first drawScanLine call uses this to place the line and fix scanBottom.
   */
  boolean firstFrame=true;
  private int inset=dpToPx(0);

  public ViewfinderView(Context context,AttributeSet attrs){
    super(context,attrs);
    cornerLength=dpToPx(10);
    cornerThickness=dpToPx(3);
    paint=new Paint(Paint.ANTI_ALIAS_FLAG);
    Resources resources=getResources();
    maskColor=resources.getColor(R.color.viewfinder_mask);
    resultColor=resources.getColor(R.color.result_view);
    pointColor=resources.getColor(R.color.possible_result_points);
    possiblePoints=new ArrayList<>(5);
    lastPoints=null;
  }

  private void drawScanLine(Canvas canvas,Rect rect){
    // Decoded from resources on every frame.
    Bitmap lineBitmap=BitmapFactory.decodeResource(this.getResources(),R.mipmap.scanscan);
    //第一次绘制时将线放在扫描窗口上方，待下次绘图进行下移
    if(firstFrame){
      firstFrame=false;
      // Starts the line just above the frame so it slides in; scanBottom stays at this first
      // frame's rect.bottom.
      scanLineY=rect.top-lineBitmap.getHeight();
      scanBottom=rect.bottom;
    }
    //向下移动
    scanLineY+=15;
    // Wraps back above the top; e.g. with top 200, bottom 600 and a 20 px line, it starts at 180
    // and resets after 28 steps of 15.
    if(scanLineY>=scanBottom)
      scanLineY=rect.top-lineBitmap.getHeight();
    Rect rectTag=new Rect();
    rectTag.left=rect.left;
    rectTag.right=rect.right;
    rectTag.top=scanLineY;
    rectTag.bottom=scanLineY+lineBitmap.getHeight();
    canvas.save();
    // Clipping hides the parts of the line outside the frame, such as its start above the top.
    canvas.clipRect(rect);
    canvas.drawBitmap(lineBitmap,null,rectTag,paint);
    canvas.restore();
  }

  private void drawHint(Canvas canvas,Rect rect,String message){

    if(message==null)
      message="请将商品条形码放入框内，即可自动扫描";
    float x=rect.left;
    // The baseline is twice the frame height from the canvas top, not from rect.top; a 300 px high
    // frame puts the text at y 600.
    float y=(rect.height())*2;
    //绘制信息
    paint.setColor(Color.WHITE);
    paint.setTextSize(dpToPx(12));
    canvas.drawText(message,x,y,paint);

  }

  private void drawMask(Canvas canvas,Rect rect){
    int width=canvas.getWidth();
    int height=canvas.getHeight();

    // Uses the result color while a result bitmap is shown, the mask color otherwise.
    paint.setColor(resultBitmap!=null?resultColor:maskColor);
    // The four bands cover everything outside the frame; the +1 keeps the frame's right and bottom
    // edge pixels out of the mask.
    canvas.drawRect(0,0,width,rect.top,paint);
    canvas.drawRect(0,rect.top,rect.left,rect.bottom+1,paint);
    canvas.drawRect(rect.right+1,rect.top,width,rect.bottom+1,paint);
    canvas.drawRect(0,rect.bottom+1,width,height,paint);
  }

  private void drawFrame(Canvas canvas,Rect rect){
    paint.setColor(Color.WHITE);
    paint.setAlpha(255);
    Bitmap rectBitmap=BitmapFactory.decodeResource(this.getResources(),R.mipmap.scan_rect);
    canvas.drawBitmap(rectBitmap,null,rect,paint);
    // The frame bitmap is decoded and recycled on each draw.
    rectBitmap.recycle();
  }

  public int dpToPx(float dp){
    float scale=getResources().getDisplayMetrics().density;
    // Adding 0.5 rounds to the nearest pixel; e.g. 3 dp at density 1.5 gives 5 px.
    return(int)(dp*scale+0.5f);
  }

  public void clearResultBitmap(){
    // The field is cleared before recycling so onDraw never draws a recycled bitmap; invalidate
    // then redraws the live view.
    Bitmap temp=resultBitmap;
    resultBitmap=null;
    if(temp!=null){
      temp.recycle();
    }
    invalidate();
  }

  public void addPossibleResultPoint(final ResultPoint point){
    List<ResultPoint> points=possiblePoints;
    synchronized(points){
      points.add(point);
      int size=points.size();
      // Past 20 points only the newest 10 are kept; e.g. at 21 the first 11 are removed.
      if(size>20){
        points.subList(0,size-10).clear();
      }
    }
  }

  @Override
  public void onDraw(Canvas canvas){

    if(cameraManager==null){
      return;
    }
    Rect rect=cameraManager.getFramingRect();
    if(rect==null){
      return;
    }

    drawMask(canvas,rect);

    if(resultBitmap!=null){
      // The result bitmap is stretched into the frame at alpha 160 over the mask.
      paint.setAlpha(160);
      canvas.drawBitmap(resultBitmap,null,rect,paint);
    }else{
      drawFrame(canvas,rect);
      drawScanLine(canvas,rect);
      drawHint(canvas,rect,null);
      List<ResultPoint> currentPossible=possiblePoints;
      Collection<ResultPoint> currentLast=lastPoints;
      if(currentPossible.isEmpty()){
        lastPoints=null;
      }else{
        // Swaps in a fresh list so points added from now on go to the next frame; this batch
        // becomes lastPoints and is drawn faded next time.
        possiblePoints=new ArrayList<>(5);
        lastPoints=currentPossible;
        paint.setAlpha(255);
        paint.setColor(pointColor);
        // Locked like addPossibleResultPoint, which may still hold this list
        synchronized(currentPossible){
          for(ResultPoint point:currentPossible){
            canvas.drawCircle(rect.left+point.getX(),rect.top+point.getY(),6.0f,paint);
          }
        }
      }
      // The previous batch is drawn smaller, with radius 3, at half alpha.
      if(currentLast!=null){
        paint.setAlpha(127);
        paint.setColor(pointColor);
        synchronized(currentLast){
          for(ResultPoint point:currentLast){
            canvas.drawCircle(rect.left+point.getX(),rect.top+point.getY(),3.0f,paint);
          }
        }
      }

      // Redraws only the frame area 10 ms later; this loop runs only while no result bitmap is
      // set.
      postInvalidateDelayed(10L,
        rect.left,rect.top,rect.right,rect.bottom);

    }
  }

  public void setCameraManager(CameraManager cameraManager){
    this.cameraManager=cameraManager;
  }

}
