/*
 * Serves the file-upload frame of the import dialog and receives its upload. A GET renders a
 * multipart form, and that form posts back to this servlet with the same databean id. The POST
 * reads the file for that bean and answers with a localized success or failure page. The id is the
 * hash code under which ImportFilePanel.init registered the ImportBean and which ImportBean.render
 * writes into the iframe URL. Both requests therefore need the bean to still be registered
 * (destroy removes it) and render to have already run, since render sets the bean's resource
 * loader.
 */
package com.ibm.ldap.admin.dit;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FileImport extends HttpServlet { // this servlet is called to upload the bulk file

    /**
     * Stylesheet linked into all three pages this servlet writes: the upload form, the success
     * page and the failure page.
     */
    private String CSA_CSS_PATH = "/IDSWebApp/resources/WclBaseSkinCSS.css";

    protected void doGet(HttpServletRequest req, HttpServletResponse resp)
            throws ServletException, IOException { // renders the upload form shown inside the import panel's iframe
        // The raw parameter string is kept so the form action repeats it unchanged.
        String tempbean = req.getParameter("databean");
        // The lookup key is an Integer of the parsed value, matching the Integer keys addBean
        // stores, so databean=12345 finds a bean added with id 12345.
        ImportBean beanInstance = ImportBean.getBean(new java.lang.Integer(req.getParameter("databean")));
        resp.setContentType("text/html;charset=UTF-8");
        java.io.PrintWriter out = resp.getWriter();
        out.println("<HTML>");
        out.println("<HEAD>"
                + "<META content=\"text/html; charset=UTF-8\" http-equiv=\"Content-Type\">"
                + "<LINK href=\""
                + CSA_CSS_PATH
                + "\" rel=\"stylesheet\" type=\"text/css\">"); // add the css for filedrawer
        // The fil class gives the file input a two-tone border: darker on the top and left,
        // lighter on the right and bottom.
        out.println("<STYLE>.fil{BORDER-RIGHT: #8CB1D1 1px solid;BORDER-TOP: #336699 1px solid;BORDER-LEFT: #336699 1px solid;BORDER-BOTTOM: #8CB1D1 1px solid;FONT-FAMILY:Arial, Helvetica, sans-serif;FONT-SIZE: 90%}</STYLE>");
        out.println("</HEAD>");
        out.println("<BODY>");
        out.println("<form method= 'POST' enctype= 'multipart/form-data' action='/IDSWebApp/FileImport?databean="
                + tempbean + "'>"); // the beanID is passed on so the post of this servlet finds the correct databean
        out.println("<LABEL class=\"wclLabelComponent\">");
        // Label text comes from the bean's locale-specific resource loader, which render created
        // for the user's locale.
        out.println("<HTML>"
                + beanInstance.resLoaderSpecific.format("FILENAME")
                + "</HTML>");
        out.println("</LABEL>");
        out.println("<br>");
        out.println("<input type='file' name='InputFile' class=\"fil\">");
        out.println("<br>");
        out.println("<br>");
        out.println("<input class=\"wclButton\" dir=\"LTR\" onmouseout=\"className='wclButton'\" onmouseover=\"className='wclButtonMouseOver'\" type='submit' name='InputSubmit' value='"
                + beanInstance.resLoaderSpecific.format("SUBMITFILE")
                + "'>");
        out.println("</form>");
        out.println("</BODY></HTML>");
    }

    protected void doPost(HttpServletRequest req, HttpServletResponse resp)
            throws ServletException, IOException { // this is called when the form with .../FileImport?databean=xxx is submitted

        ImportBean beanInstance = ImportBean.getBean(new java.lang.Integer(req.getParameter("databean"))); // use databean parameter to get the correct bean instance
        resp.setContentType("text/html;charset=UTF-8");
        java.io.PrintWriter out = resp.getWriter();
        try {
            // Only the constructor's side effect matters here, because the object is discarded.
            // The size limit evaluates to 15728640 bytes.
            new BinaryRequest(req, beanInstance,
                    1024 * 1024 * 15); // read the uploaded file for the bean. Max file size is 15 MB = 15 * 1024 * 1024 Bytes
            out.println("<HTML>");
            out.println("<HEAD>"
                    + "<META content=\"text/html; charset=UTF-8\" http-equiv=\"Content-Type\">"
                    + "<LINK href=\""
                    + CSA_CSS_PATH
                    + "\" rel=\"stylesheet\" type=\"text/css\">");
            out.println("</HEAD>");
            out.println("<body>");
            out.println("<LABEL class=\"wclLabelComponent\">");
            out.println("<HTML>"
                    + beanInstance.resLoaderSpecific.format("FILEUPLOADED")
                    + "</HTML>");
            out.println("</LABEL>");
            out.println("</body></html>");
        } catch (Exception e) {
            // Reached on any exception in the try block, whether it comes from reading the upload
            // or from building the success page. The same head is written, followed by the
            // FILENOTUPLOADED text.
            out.println("<HTML>");
            out.println("<HEAD>"
                    + "<META content=\"text/html; charset=UTF-8\" http-equiv=\"Content-Type\">"
                    + "<LINK href=\""
                    + CSA_CSS_PATH
                    + "\" rel=\"stylesheet\" type=\"text/css\">");
            out.println("</HEAD>");
            out.println("<body>");
            out.println("<LABEL class=\"wclLabelComponent\">");
            out.println("<HTML>"
                    + beanInstance.resLoaderSpecific.format("FILENOTUPLOADED")
                    + "</HTML>");
            out.println("</LABEL>");
            out.println("</body></html>");
        }
    }
}
