package com.ibm.ldap.admin.dit;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** Sends the binary value selected in an export panel as a download; the link of ExportBean names the bean. */
public class FileExport extends HttpServlet {

    protected void doGet(HttpServletRequest req, HttpServletResponse resp)
            throws ServletException, IOException { // called with .../FileExport?databean=xxx from the export panel
        // A missing or non-numeric databean parameter makes Integer.valueOf throw
        // NumberFormatException.
        ExportBean beanInstance = ExportBean.getBean(Integer.valueOf(req.getParameter("databean")));
        byte[] value = beanInstance.getBinaryValue().getValue();
        // The octet-stream type together with an attachment disposition makes the browser save the
        // file as binary.dat instead of showing it.
        resp.setContentType("application/octet-stream");
        resp.setHeader("Content-Disposition", "attachment; filename=\"binary.dat\"");
        // The length is set from the byte array before any byte is written.
        resp.setContentLength(value.length);
        resp.getOutputStream().write(value);
    }
}
