/*
 * Exposes a SwitchView's knob move rate as an android.util.Property, so property animators can
 * read and write it by name; get and set delegate to the view passed to them, not the stored one.
 */
package cn.brisalin.order.view;

import android.util.Property;

class KnobMoveRateProperty extends Property<SwitchView,Float> {
    final SwitchView switchView;
    KnobMoveRateProperty(SwitchView switchView,Class<Float> type,String name){
        super(type,name);
        this.switchView=switchView;
    }

    public Float getKnobMoveRate(SwitchView switchView){
        return switchView.getKnobMoveRate();
    }

    public void setKnobMoveRate(SwitchView switchView,Float rate){
        switchView.setKnobMoveRate(rate);
    }

    @Override
    public Float get(SwitchView object){
        return getKnobMoveRate(object);
    }

    @Override
    public void set(SwitchView object,Float value){
        setKnobMoveRate(object,value);
    }
}
