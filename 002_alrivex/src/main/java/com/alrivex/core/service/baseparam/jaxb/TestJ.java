package com.alrivex.core.service.baseparam.jaxb;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

public class TestJ {

   /**
    * Marshal then unmarshal. test2 replaces its argument with a fixed document, so test1's output
    * is not what gets parsed.
    */
   public static void main(String[] args) {
       String xml = test1();
       test2(xml);
   }


    public static String test1(){
        JData jData = new JData();
        jData.setA("a");
        jData.getE().add("e1");
        jData.getE().add("e2");
        jData.getF().put("f1", "f1");
        jData.getF().put("f2", "f2");
        JData2 jData2 = new JData2();
        jData.getH().add(jData2);
        // A clone that fails is printed and skipped, so h may hold fewer than three entries.
        try {
            jData.getH().add((JData2)jData2.clone());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            jData.getH().add((JData2)jData2.clone());
        } catch (Exception e) {
            e.printStackTrace();
        }

        JParam2 param = new JParam2();
        param.setData(jData);

        JHead head = new JHead();
        head.setErrorFlag("0");
        head.setErrorMsg("测试");
        param.setHead(head);

        StringWriter sw = new StringWriter();
        try {
            // Uses the standard provider lookup rather than the EclipseLink factory used by
            // BaseParam.
            JAXBContext context = JAXBContext.newInstance(param.getClass());
            Marshaller marshaller = context.createMarshaller();
            marshaller.marshal(param,sw);
            System.out.println("SWaaaaaaaa:::::"+sw.toString());
        }catch (JAXBException e){
            e.printStackTrace();
        }
        String xml =sw.toString();
        return xml;
    }

    public static void test2(String xml){
        // Head fields are empty except errorFlag, and data has no a or e elements.
        xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><param><head><version></version><businessNo></businessNo><method></method><businessId></businessId><errorFlag>0</errorFlag><errorMsg></errorMsg></head><data><f><entry><key>f1</key><value>f1</value></entry><entry><key>f2</key><value>f2</value></entry></f><g><w>w</w><x></x><y/></g><h><data2><w>w</w><x></x><y/></data2><data2><w>w</w><x></x><y/></data2><data2><w>w</w><x></x><y/></data2></h></data></param>";
        new JParam2();
        try {
            JAXBContext jc = JAXBContext.newInstance(JParam2.class);
            Unmarshaller unmar = jc.createUnmarshaller();

            // Data comes back as JData only because JParam2 registers it through XmlSeeAlso.
            JParam2 r = (JParam2)unmar.unmarshal(new StringReader(xml));
            System.out.println(r);
        } catch (JAXBException e) {
            e.printStackTrace();
        }
    }

}
