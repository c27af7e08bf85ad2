package com.selrelix.zenneto.models.podcast

/**
 * 팟캐스트 상세 > 목록 설정에서 쓰이는 모든 모델에서 구현해야 하는 마킹 인터페이스
 *
 */
interface IPodCastDetailListItemModel
