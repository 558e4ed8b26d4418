package com.fennera.fa.base.widget.floating;

/**
 * Description: FloatingView显示的控制.
 **/

public interface IFloatingShowController {
    /**
     * 控制是否显示FloatingView(当ExtendView准备展开时,不显示FloatingView)
     * */
    boolean needShow();

    /**
     * 根据ExtendView是否展开，重新制定Activity是否要添加FloatingView
     * */
    boolean addAttach(String name);
}
