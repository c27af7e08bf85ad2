package ad.config;

/**
 * SDK 초기화가 끝났을 때 결과를 전달받기 위한 인터페이스입니다.
 */
public interface InitializationListener {

  /**
   * 주어진 {@code initializationResult}을 통해 초기화 완료 결과를 나타냅니다.
   *
   * @param initializationResult 초기화 결과를 담고 있는 인스턴스로 초기화 상태를 알 수 있습니다.
   */
  void onInitializationComplete(InitializationResult initializationResult);

}
