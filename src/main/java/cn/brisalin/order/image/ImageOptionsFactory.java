/*
 * Builds xUtils ImageOptions for shop, product and profile images. The three methods use the same
 * settings: one mipmap serves as both the loading and the failure image, the placeholder and the
 * loaded image are center-cropped, and cropping is on. Only the drawable differs. Each call builds
 * a new options object.
 */
package cn.brisalin.order.image;

import android.widget.ImageView;

import cn.brisalin.order.R;

import org.xutils.image.ImageOptions;

/**
 * 图片设置工厂类
 *
 */
public class ImageOptionsFactory {

    /**
     * 店铺图片设置
     *
     * @return
     */
    public static ImageOptions shopImageOptions() {
        // The three builders share no helper, so a change to a display rule such as the scale type
        // has to be made in each of them.
        ImageOptions.Builder builder = new ImageOptions.Builder();

        builder.setFailureDrawableId(R.mipmap.shop)//显示失败的图片
                .setLoadingDrawableId(R.mipmap.shop)//显示加载中的图片
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)//填充ScaleType
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP) // 设置图片的缩放选项
                .setCrop(true);//裁剪图片

        return builder.build();
    }

    /**
     * 产品图片设置
     *
     * @return
     */
    public static ImageOptions productImageOptions() {

        ImageOptions.Builder builder = new ImageOptions.Builder();

        builder.setFailureDrawableId(R.mipmap.product)//显示失败的图片
                .setLoadingDrawableId(R.mipmap.product)//显示加载中的图片
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)//填充ScaleType
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP) // 设置图片的缩放选项
                .setCrop(true);//裁剪图片

        return builder.build();

    }

    /**
     * 用户图片设置
     *
     * @return
     */
    public static ImageOptions profileImageOptions() {

        ImageOptions.Builder builder = new ImageOptions.Builder();

        //设置占位图、错误图
        builder.setFailureDrawableId(R.mipmap.profile)//显示失败的图片
                .setLoadingDrawableId(R.mipmap.profile)//显示加载中的图片
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)//填充ScaleType
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP) // 设置图片的缩放选项
                .setCrop(true);//裁剪图片

        return builder.build();
    }
}
