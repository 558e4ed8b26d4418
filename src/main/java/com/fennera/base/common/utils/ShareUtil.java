package com.fennera.base.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.fennera.fa.base.interf.BaseInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ShareUtil {

  public static boolean loginWithWeixin(Context context) {

    return true;
  }

  public static void shareImgDialog(final String shareUrl, final String shareTitle,
      final BaseInterface responseListener) {


  }

  public static void shareImgToQQ(final Activity activity, final String shareUrl,
      String shareTitle, final BaseInterface responseListener) {

  }

  public static void shareLinkToQQ(final Activity activity, final String url, final String title,
      final String summary, final String imageUrl) {

  }

  public static void shareImgToWx(Context context, String url, String title, boolean isFriendCircle) {





  }

  public static void shareImgToWx(Context context, Bitmap bmp, boolean isFriendCircle) {



  }

  public static void shareToWx(Context context, String url, String title, String summary,
      Bitmap bitmap, boolean isFriendCircle) {


  }

  /**
   * Scales each axis separately to 70x70 without keeping the aspect ratio. For example, 140x70
   * scales by 0.5 and 1.0.
   */
  private static byte[] getBitmapBytes(Bitmap bitmap) {
    float width = bitmap.getWidth();
    float height = bitmap.getHeight();
    Matrix matrix = new Matrix();
    // 把原来的图片放到指定的大小中
    matrix.postScale(70f / width, 70f / height);
    Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
    try {
      // Closing a ByteArrayOutputStream has no effect, and toByteArray still returns the data
      // afterwards.
      baos.flush();
      baos.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    byte[] bytes = baos.toByteArray();
    return bytes;
  }
}
