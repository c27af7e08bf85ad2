package ad.config;

/**
 * SDK 초기화가 완료되었을 때의 결과를 담고 있습니다.
 */
public interface InitializationResult {

  /**
   * SDK 초기화가 성공적으로 완료됐다면 {@code true} 를 리턴하고, 그렇지 않으면 {@code false} 리턴합니다.
   */
  boolean getSuccess();

  /**
   * SDK 의 초기화 결과에 대한 상세한 메시지를 반환합니다.
   *
   * @return 초기화 결과에 대한 상세한 메시지
   */
  String getMessage();

}
