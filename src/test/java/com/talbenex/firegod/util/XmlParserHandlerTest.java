/*
 * Parses the province_data.xml asset straight from the source tree with a SAX parser into
 * XmlParserHandler, then checks the nested province, city and district models it builds. The path
 * is relative, so the test needs the module directory as its working directory.
 */
package com.talbenex.firegod.util;

import com.talbenex.firegod.bean.CityModel;
import com.talbenex.firegod.bean.ProvinceModel;

import org.junit.Test;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class XmlParserHandlerTest {

    @Test
    public void shippedAreaDataParsesIntoProvincesCitiesAndDistricts() throws Exception {
        XmlParserHandler handler = new XmlParserHandler();
        InputStream input = new FileInputStream("src/main/assets/province_data.xml");
        try {
            SAXParserFactory.newInstance().newSAXParser().parse(input, handler);
        } finally {
            // Closed in finally so that a parse failure does not leave the file open.
            input.close();
        }
        List<ProvinceModel> provinces = handler.getDataList();
        assertTrue(provinces.size() > 1);
        ProvinceModel first = provinces.get(0);
        assertEquals("北京市", first.getName());
        CityModel city = first.getCityList().get(0);
        assertEquals("北京市", city.getName());
        assertEquals("东城区", city.getDistrictList().get(0).getName());
        assertEquals("100010", city.getDistrictList().get(0).getZipcode());
        // Index 2 is the third province in file order. It must list exactly two cities, the second
        // being 深圳市.
        ProvinceModel guangdong = provinces.get(2);
        assertEquals(2, guangdong.getCityList().size());
        assertEquals("深圳市", guangdong.getCityList().get(1).getName());
    }
}
