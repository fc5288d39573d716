/*
 * Exposes a SwitchView's knob expand rate as an android.util.Property, so property animators can
 * read and write it by name; get and set delegate to the view passed to them, not the stored one.
 */
package cn.brisalin.order.view;

import android.util.Property;

class KnobExpandRateProperty extends Property<SwitchView,Float> {
    final SwitchView switchView;
    KnobExpandRateProperty(SwitchView switchView,Class<Float> type,String name){
        super(type,name);
        this.switchView=switchView;
    }

    public Float getKnobExpandRate(SwitchView switchView){
        return switchView.getKnobExpandRate();
    }

    public void setKnobExpandRate(SwitchView switchView,Float rate){
        switchView.setKnobExpandRate(rate);
    }

    @Override
    public Float get(SwitchView object){
        return getKnobExpandRate(object);
    }

    @Override
    public void set(SwitchView object,Float value){
        setKnobExpandRate(object,value);
    }
}
