package com.alrivex.core.service.baseparam.jaxb;

import com.alrivex.core.service.baseparam.Head;

/**
 * 报文头：param/head（JParam用），与BaseParam的Head相同
 */
public class JHead extends Head {
}
