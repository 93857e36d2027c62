/*
 * Builds a province, city and district tree from SAX events. startElement creates a ProvinceModel
 * or CityModel with an empty child list, and adds each district straight to the current city.
 * endElement attaches the finished city to its province and the finished province to the result
 * list. The current province and city live in fields between events, so the handler relies on
 * districts sitting inside a city and cities inside a province.
 */
package com.talbenex.firegod.util;

import com.talbenex.firegod.bean.CityModel;
import com.talbenex.firegod.bean.DistrictModel;
import com.talbenex.firegod.bean.ProvinceModel;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析 assets/province_data.xml 中的省、市、区/县:
 * &lt;province name=".."&gt;&lt;city name=".."&gt;&lt;district name=".." zipcode=".."/&gt;...
 */
public class XmlParserHandler extends DefaultHandler {

    private List<ProvinceModel> provinceList = new ArrayList<>();
    private ProvinceModel provinceModel;
    private CityModel cityModel;

    /**
     * Returns the live list, filled in document order; it is complete only after parsing has
     * finished.
     */
    public List<ProvinceModel> getDataList() {
        return provinceList;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
            throws SAXException {
        if ("province".equals(qName)) {
            provinceModel = new ProvinceModel();
            provinceModel.setName(attributes.getValue("name"));
            provinceModel.setCityList(new ArrayList<CityModel>());
        } else if ("city".equals(qName)) {
            cityModel = new CityModel();
            cityModel.setName(attributes.getValue("name"));
            cityModel.setDistrictList(new ArrayList<DistrictModel>());
        } else if ("district".equals(qName)) {
            // Districts have no end-tag handling; each one goes into whichever city was opened
            // most recently.
            cityModel.getDistrictList().add(
                    new DistrictModel(attributes.getValue("name"), attributes.getValue("zipcode")));
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if ("city".equals(qName)) {
            provinceModel.getCityList().add(cityModel);
        } else if ("province".equals(qName)) {
            provinceList.add(provinceModel);
        }
    }
}
