/*
 * Carries an error code with a list of text parameters and optional extra text, and renders the
 * code plus extra text for display; any parameter list passed in is stored as given, not copied.
 */
package ch.taltarex.games.common.exception;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ErrorInfo {
  private String m_errorCode;
  private List<String> m_parameter = new ArrayList<String>();
  private String m_additionalInfo;

  public ErrorInfo() {
    super();
  }

  public ErrorInfo(String errorCode) {
    super();
    m_errorCode = errorCode;
  }

  public ErrorInfo(String errorCode, List<String> parameter) {
    super();
    m_errorCode = errorCode;
    m_parameter = parameter;
  }

  public ErrorInfo(String errorCode, String parameter) {
    super();
    m_errorCode = errorCode;
    // Arrays.asList gives a fixed-size list, so addParameter throws UnsupportedOperationException
    // on an instance built by this constructor.
    m_parameter = Arrays.asList(parameter);
  }

  public void addParameter(String parameter) {
    m_parameter.add(parameter);
  }

  public String getAdditionalInfo() {
    return m_additionalInfo;
  }

  public String getErrorCode() {
    return m_errorCode;
  }

  public List<String> getParameter() {
    return m_parameter;
  }

  public void setAdditionalInfo(String additionalInfo) {
    m_additionalInfo = additionalInfo;
  }

  public void setErrorCode(String errorCode) {
    m_errorCode = errorCode;
  }

  public void setParameter(List<String> parameter) {
    m_parameter = parameter;
  }


  @Override
  public String toString() {
    // Parameters are left out: code "E1" with extra text "x" gives "E1: x", and without extra text
    // just "E1".
    StringBuilder out = new StringBuilder();
    out.append(this.getErrorCode());
    if (this.getAdditionalInfo() != null) {
      out.append(": " + this.getAdditionalInfo());
    }

    return out.toString();
  }



}
