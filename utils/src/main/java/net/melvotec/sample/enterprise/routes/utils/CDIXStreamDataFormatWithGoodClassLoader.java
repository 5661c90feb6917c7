/*
 * Provides a Camel XStream data format, named "xstream" for CDI, whose XStream instance resolves
 * classes through the classloader that loaded this class.
 */
package net.melvotec.sample.enterprise.routes.utils;

import com.thoughtworks.xstream.XStream;

import javax.inject.Named;

import org.apache.camel.dataformat.xstream.XStreamDataFormat;

/**
 * XStream data format that uses this class's classloader for XStream
 *
 */
@Named("xstream")
public class CDIXStreamDataFormatWithGoodClassLoader extends XStreamDataFormat {
    public CDIXStreamDataFormatWithGoodClassLoader() {
        XStream xstream = new XStream();
        // The loader is set before setXstream hands the instance to the data format.
        xstream.setClassLoader(this.getClass().getClassLoader());
        setXstream(xstream);
    }
}
