/*
 * Integer ids for the five IFD kinds (0 to 4), with TYPE_IFD_COUNT giving their number.
 */
package com.system.o2o.express.twodismensional.crop;

/**
 * Class defines IFD types.
 * 
 */
public interface O2OIfdId {
    int TYPE_IFD_0 = 0;
    int TYPE_IFD_1 = 1;
    int TYPE_IFD_EXIF = 2;
    int TYPE_IFD_INTEROPERABILITY = 3;
    int TYPE_IFD_GPS = 4;
    int TYPE_IFD_COUNT = 5;
}
