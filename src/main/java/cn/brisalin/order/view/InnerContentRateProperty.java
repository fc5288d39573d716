/*
 * Exposes a SwitchView's inner content rate as an android.util.Property, so property animators can
 * read and write it by name; get and set delegate to the view passed to them, not the one stored
 * at construction.
 */
package cn.brisalin.order.view;

import android.util.Property;

class InnerContentRateProperty extends Property<SwitchView,Float> {
    final SwitchView switchView;
    InnerContentRateProperty(SwitchView switchView,Class<Float> type,String name){
        super(type,name);
        this.switchView=switchView;
    }

    public Float getInnerContentRate(SwitchView switchView){
        return switchView.getInnerContentRate();
    }

    public void setInnerContentRate(SwitchView switchView,Float rate){
        switchView.setInnerContentRate(rate);
    }

    @Override
    public Float get(SwitchView object){
        return getInnerContentRate(object);
    }

    @Override
    public void set(SwitchView object,Float value){
        setInnerContentRate(object,value);
    }
}
